/*
 * Renders transaction lines in a RecyclerView, one partymarkcolumns row each. onBindViewHolder
 * styles each row by whether its rate is zero. Priced rows show lot number, rate and gnyamt, with
 * bags, weight and amount in black. Zero-rate rows blank lot number, rate and gnyamt, draw bags,
 * weight and amount in red, and show the party in blue. A party named TOTALS is drawn in pink.
 * Numbers go through MaxFuns, so money shows two places and net weight three.
 */
package in.co.Zenderel.RedMarket;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class PartyMarkAdaptor extends RecyclerView.Adapter<PartyMarkAdaptor.User>{
    Context context;
    ArrayList<TransactionDetailedModel> list;

    public PartyMarkAdaptor(Context context, ArrayList<TransactionDetailedModel> list){
        this.context = context;
        this.list = list;
    }


    @Override
    public User onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.partymarkcolumns,parent,false);
        return new User(view);
    }

    @Override
    public void onBindViewHolder(User holder, int position) {

        TransactionDetailedModel tmodel = list.get(position);
        double netwt=tmodel.getNetwt();
        double rate=tmodel.getRate();
        double netamt=tmodel.getNetamt();

        if(rate!=0) {
            holder.lotno.setText(String.valueOf(tmodel.getLotno()));
            holder.rate.setText(MaxFuns.twoDecimals(tmodel.getRate()));
        }
        else
        {
            // Bags, net amount and net weight blanked here are set again further down whenever
            // their value is non-zero, so a zero-rate row still shows them, in red.
            holder.lotno.setText("");
            holder.rate.setText("");

            holder.bags.setText("");
            holder.netamt.setText("");
            holder.netwt.setText("");

        }
        // Colours are set on both branches because a recycled row keeps whatever colour its
        // previous item left.
        if(rate!=0) {
            holder.bags.setTextColor(Color.parseColor("#000000"));
            holder.netwt.setTextColor(Color.parseColor("#000000"));
            holder.netamt.setTextColor(Color.parseColor("#000000"));
        }
        else
        {
            holder.bags.setTextColor(Color.parseColor("#F00211"));
            holder.netwt.setTextColor(Color.parseColor("#F00211"));
            holder.netamt.setTextColor(Color.parseColor("#F00211"));
        }

        holder.party.setText(tmodel.getParty());
        holder.mark.setText(tmodel.getMark());
        holder.remarks.setText(tmodel.getRemarks());
        if(rate!=0)
            holder.gnyamt.setText(MaxFuns.twoDecimals(tmodel.getGnyamt()));
        else
            holder.gnyamt.setText("");

        // The match ignores case and surrounding spaces, so " totals " also gets the pink party
        // colour whatever its rate.
        if(tmodel.getParty().trim().toUpperCase().equals("TOTALS"))
        {
            holder.party.setTextColor(Color.parseColor("#E91E63"));
        }
        else {
            if(rate!=0)
                holder.party.setTextColor(Color.parseColor("#000000"));
            else
            {
                holder.party.setTextColor(Color.parseColor("#0277BD"));
            }
        }
        if (tmodel.getBags()!=0)
            holder.bags.setText(String.valueOf(tmodel.getBags()));
        else
            holder.bags.setText("");

        // String.valueOf(double) can give scientific text such as "1.0E7", which
        // Double.parseDouble inside ReturnQuantity still reads; a weight of 12.5 shows as
        // "12.500".
        if(netwt!=0)
        holder.netwt.setText(MaxFuns.ReturnQuantity(String.valueOf(netwt),3));
        else
            holder.netwt.setText("");

        if(netamt!=0)
        holder.netamt.setText(MaxFuns.twoDecimals(netamt));
        else
            holder.netamt.setText("");

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class User extends RecyclerView.ViewHolder {
        TextView lotno,party,mark,bags,netwt,rate,netamt,remarks,gnyamt;
        public User(View itemView) {
            super(itemView);

            lotno = (TextView) itemView.findViewById(R.id.pmlotno);
            party = (TextView) itemView.findViewById(R.id.pmparty);
            mark = (TextView) itemView.findViewById(R.id.pm_mark);
            bags = (TextView) itemView.findViewById(R.id.pmbags);
            netwt = (TextView) itemView.findViewById(R.id.pmnetwt);
            rate = (TextView) itemView.findViewById(R.id.pmrate);
            netamt = (TextView) itemView.findViewById(R.id.pmnetamt);
            remarks = (TextView) itemView.findViewById(R.id.pmremarks);
            gnyamt = (TextView) itemView.findViewById(R.id.pmgnyamt);
        }
    }
}
