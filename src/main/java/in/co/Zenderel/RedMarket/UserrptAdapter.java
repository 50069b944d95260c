/*
 * Shows a list of user report rows in a RecyclerView, one row per UserrptModel, using the
 * userreportitem layout. onCreateViewHolder inflates a row and wraps it in a User holder, which
 * looks up its TextViews once. onBindViewHolder then copies one model's fields into those cached
 * views each time a row is reused. The adapter keeps the caller's list itself and reads it on
 * every call, so later changes to that list show up on the next count or bind.
 */
package in.co.Zenderel.RedMarket;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class UserrptAdapter extends RecyclerView.Adapter<UserrptAdapter.User> {
    /**
     * Held by reference and never copied; a null list makes getItemCount throw a
     * NullPointerException.
     */
    ArrayList<UserrptModel> list;
    Context context;

    public UserrptAdapter(Context context, ArrayList<UserrptModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public User onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false so the row picks up the parent's layout params while RecyclerView
        // attaches it itself; attaching here as well would add the view twice.
        View v = LayoutInflater.from(context).inflate(R.layout.userreportitem, parent, false);
        return new User(v);
    }

    @Override
    public void onBindViewHolder(User holder, int position) {
        UserrptModel temp = list.get(position);
        holder.date.setText(temp.getDate());
        holder.partyname.setText(temp.getPartyname());
        holder.mark.setText(temp.getMark());
        // The weight is turned into text with String.valueOf before formatting, so 12.5 reaches
        // MaxFuns.ReturnQuantity as "12.5", with 3 as the second argument.
        double nt_wt=temp.getNetwt();
        // Runs on every bind, including when a recycled row is bound again while scrolling.
        System.out.println("final net wt:"+nt_wt);
        // Ints are converted to String first because TextView.setText(int) would treat the number
        // as a resource id.
        holder.vno.setText(String.valueOf(temp.getVno()));
        holder.net_wt.setText(MaxFuns.ReturnQuantity(String.valueOf(nt_wt) ,3));
        // String.valueOf of a double always shows a decimal part, so a rate of 45 appears as
        // "45.0".
        holder.bagrate.setText(String.valueOf(temp.getBagrate()));
        // Money fields are doubles here and go through MaxFuns.twoDecimals, unlike bagrate,
        // which is shown as raw String.valueOf output.
        holder.amount.setText(MaxFuns.twoDecimals(temp.getAmount()));
        holder.bags.setText(String.valueOf(temp.getBags()));
        holder.netamt.setText(MaxFuns.twoDecimals(temp.getNetamt()));
        holder.avgprice.setText(MaxFuns.twoDecimals(temp.getAvgprice()));
        holder.userid.setText(temp.getUserid());
        holder.gunnyamt.setText(MaxFuns.twoDecimals(temp.getGunnyamt()));
        holder.compname.setText(temp.getUserrptcompany());
        holder.slocation.setText(temp.getLocation());
        holder.enamno.setText(temp.getEnam_no());

    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * Caches all fifteen TextViews so findViewById runs once per inflated row, not once per bind.
     */
    class User extends RecyclerView.ViewHolder {
        TextView vno, date, partyname, mark,
                bags, bagrate, net_wt, amount, netamt, avgprice, userid, gunnyamt, compname, slocation, enamno;
        public User(View itemView) {
            super(itemView);
            vno = (TextView) itemView.findViewById(R.id.usrrptsno);
            date = (TextView) itemView.findViewById(R.id.usrrptedate);
            partyname = (TextView) itemView.findViewById(R.id.userrptpartyname);
            mark = (TextView) itemView.findViewById(R.id.userrptmark);
            net_wt = (TextView) itemView.findViewById(R.id.usernettwt);
            bagrate = (TextView) itemView.findViewById(R.id.userbagrate);
            bags = (TextView) itemView.findViewById(R.id.usrrptitembags);
            amount = (TextView) itemView.findViewById(R.id.userrptamt);
            gunnyamt = (TextView) itemView.findViewById(R.id.userrptgunnyamt);
            netamt = (TextView) itemView.findViewById(R.id.usernetamt);
            avgprice = (TextView) itemView.findViewById(R.id.useravgprice);
            userid = (TextView) itemView.findViewById(R.id.userrptuser);
            compname=(TextView)itemView.findViewById(R.id.userrptcompany);
            slocation=(TextView)itemView.findViewById(R.id.userrptlocation);
            enamno=(TextView)itemView.findViewById(R.id.userrptenam);
        }
    }
}
