/*
 * Binds a list of TradersDisplayModel rows to a RecyclerView, inflating one tradersreportcolumns
 * layout per row. Each bind copies the row's text fields as they are. It formats net weight with
 * MaxFuns.ReturnQuantity and the rate and money fields with MaxFuns.twoDecimals.
 */
package in.co.Zenderel.RedMarket;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class TradersAdaptor extends RecyclerView.Adapter<TradersAdaptor.Ledger>
{
    Context context;
    /**
     * The list is kept by reference, so changes to it appear only after the adapter is notified.
     */
    ArrayList<TradersDisplayModel> list;
    public TradersAdaptor(Context context, ArrayList<TradersDisplayModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public TradersAdaptor.Ledger onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.tradersreportcolumns, viewGroup, false);
        return new TradersAdaptor.Ledger(view);
    }


    @Override
    public void onBindViewHolder(Ledger ledger, final int position)
    {
        // Every view is set on each bind, because a recycled holder still shows the previous row's
        // values.
        TradersDisplayModel tradersDisplayModel =list.get(position);
        ledger.date.setText(tradersDisplayModel.getTdate());
        ledger.party.setText(tradersDisplayModel.getPartyname());
        ledger.mark.setText(tradersDisplayModel.getMark());
        // String.valueOf is needed because setText(int) would treat the bag count as a string
        // resource id.
        ledger.bags.setText(String.valueOf(tradersDisplayModel.getBags()));
        // The net weight is a double, so it goes through String.valueOf first, which turns 12.5
        // into "12.5", because ReturnQuantity takes text.
        ledger.netwt.setText(MaxFuns.ReturnQuantity(String.valueOf(tradersDisplayModel.getNettwt()),3));
        ledger.rate.setText(MaxFuns.twoDecimals(tradersDisplayModel.getRate()));
        ledger.amount.setText(MaxFuns.twoDecimals(tradersDisplayModel.getAmount()));
        ledger.gunnyamt.setText(MaxFuns.twoDecimals(tradersDisplayModel.getGunnyamt()));
        ledger.netamt.setText(MaxFuns.twoDecimals(tradersDisplayModel.getNettamt()));
        ledger.avgprice.setText(MaxFuns.twoDecimals(tradersDisplayModel.getAvgprice()));
        ledger.userid.setText(tradersDisplayModel.getUserid());
    }

    @Override
    public int getItemCount()
    {
        // One row per list entry; an empty list shows no rows.
        return list.size();
    }

    class Ledger extends RecyclerView.ViewHolder
    {
        TextView date,party,mark,bags,netwt,rate,amount,gunnyamt,netamt,avgprice,userid;
        Ledger(View itemView)
        {
            super(itemView);
            date=(TextView) itemView.findViewById(R.id.tdrpt_date);
            party=(TextView)itemView.findViewById(R.id.tdrpt_party);
            mark=(TextView)itemView.findViewById(R.id.tdrpt_mark);
            bags=(TextView)itemView.findViewById(R.id.tdrpt_bags);
            netwt=(TextView)itemView.findViewById(R.id.tdrpt_netwt);
            rate=(TextView)itemView.findViewById(R.id.tdrpt_rate);
            amount=(TextView)itemView.findViewById(R.id.tdrpt_amount);
            gunnyamt=(TextView)itemView.findViewById(R.id.tdrpt_gamount);
            netamt=(TextView)itemView.findViewById(R.id.tdrpt_namount);
            avgprice=(TextView)itemView.findViewById(R.id.tdrpt_avgrate);
            userid=(TextView)itemView.findViewById(R.id.tdrpt_userid);
        }
    }
}
