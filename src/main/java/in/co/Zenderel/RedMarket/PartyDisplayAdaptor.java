/*
 * Shows party records in a RecyclerView, one partycolumns row each, with serial number, party name
 * and location. The adapter keeps the caller's list reference rather than a copy, so edits to that
 * list need a notify call on the adapter before they show. Ledger looks up the three TextViews
 * once per inflated row, and onBindViewHolder refills them for whatever position the row is
 * recycled to.
 */
package in.co.Zenderel.RedMarket;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class PartyDisplayAdaptor extends RecyclerView.Adapter<PartyDisplayAdaptor.Ledger>{
    ArrayList<partydisplaymodel> list;
    private Context context;
    public PartyDisplayAdaptor(Context context, ArrayList<partydisplaymodel> list){
        this.context = context;
        this.list = list;
    }


    @Override
    public Ledger onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.partycolumns,parent,false);
        return new Ledger(view);
    }

    @Override
    public void onBindViewHolder(Ledger holder, int position) {
        partydisplaymodel tmodel = list.get(position);
        // String.valueOf is needed because setText with a bare int would be read as a string
        // resource id.
        holder.sno.setText(String.valueOf(tmodel.getSno()));
        holder.party.setText(tmodel.getPartyname());
        holder.location.setText(tmodel.getLocation());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Ledger extends RecyclerView.ViewHolder {
        TextView sno,party,location;
        Ledger(View itemView) {
            super(itemView);

            sno = (TextView) itemView.findViewById(R.id.partycreationsno);
            party = (TextView) itemView.findViewById(R.id.partycreationname);
            location = (TextView) itemView.findViewById(R.id.partycreationlocation);
        }
    }
}
