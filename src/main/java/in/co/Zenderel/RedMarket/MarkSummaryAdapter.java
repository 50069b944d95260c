/*
 * Binds a list of marksummarymodel objects to markreportitems rows, one row per element in list
 * order. The User holder looks up its six TextViews once per inflated view, and onBindViewHolder
 * fills them for each position.
 */
package in.co.Zenderel.RedMarket;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class MarkSummaryAdapter extends RecyclerView.Adapter<MarkSummaryAdapter.User> {

    Context context;
    /**
     * Held by reference; the adapter is not notified of later changes to this list.
     */
    ArrayList<marksummarymodel> list;

    public MarkSummaryAdapter(Context context, ArrayList<marksummarymodel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public User onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false applies its layout params while leaving
        // attachment to the RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.markreportitems, viewGroup, false);
        return new User(v);
    }

    @Override
    public void onBindViewHolder(User user, int i) {
        marksummarymodel model = list.get(i);
        // Numbers are turned into strings first, because setText with an int would look them up as
        // a resource id.
        user.lots.setText(String.valueOf(model.getLot()));
        user.mark.setText(model.getMark());
        user.bags.setText(String.valueOf(model.getBags()));
        // Weight, average rate and amount are all formatted through MaxFuns.twoDecimals.
        user.netwt.setText(MaxFuns.twoDecimals(model.getNetwt()));
        user.avgrate.setText(MaxFuns.twoDecimals(model.getAvgrate()));
        user.netamt.setText(MaxFuns.twoDecimals(model.getNetamt()));
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows, although MarkSummary shows an alert and skips creating the
        // adapter in that case.
        return list.size();
    }

    class User extends RecyclerView.ViewHolder {

        TextView mark,lots,bags,netwt,avgrate,netamt;

        public User(View itemView) {
            super(itemView);

            mark=itemView.findViewById(R.id.marksmark);
            lots=itemView.findViewById(R.id.markslot);
            bags=itemView.findViewById(R.id.marksbags);
            netwt=itemView.findViewById(R.id.marksnetwt);
            avgrate=itemView.findViewById(R.id.marksavgprice);
            netamt=itemView.findViewById(R.id.marksnetamt);
        }
    }
}
