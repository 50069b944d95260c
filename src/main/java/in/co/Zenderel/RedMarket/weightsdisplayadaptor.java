/*
 * Adapts a list of serial-number and weight entries to a RecyclerView. Each row is inflated from
 * the activity_pw_columnslist layout, and a Ledger holder keeps its two text views. Binding fills
 * those views from the list entry at that position. The list is held by reference, so a caller
 * that changes it must notify the adapter.
 */
package in.co.Zenderel.RedMarket;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class weightsdisplayadaptor extends RecyclerView.Adapter<weightsdisplayadaptor.Ledger>{

    private Context context;
    /**
     * Shared with the caller; getItemCount reports its current size.
     */
    ArrayList<purchaseweightsdisplaymodel> list;

    public weightsdisplayadaptor(Context context, ArrayList<purchaseweightsdisplaymodel> list)
    {
        this.context=context;
        this.list=list;
    }

    @Override
    public Ledger onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.activity_pw_columnslist,parent,false);
        return new Ledger(view);
    }

    @Override
    public void onBindViewHolder(Ledger holder, int position) {
        purchaseweightsdisplaymodel mysel=list.get(position);

        holder.sno.setText(String.valueOf(mysel.getSno()));

        int wno=mysel.getSno();
        double wweight=mysel.getRweight();

        holder.sno.setText(String.valueOf(wno));
        // A zero weight is shown as an empty cell
        if (wweight != 0) {
            // The weight's Double text, such as "2.5", is passed to MaxFuns.ReturnQuantity with 3.
            holder.qty.setText(MaxFuns.ReturnQuantity(String.valueOf(wweight), 3));
        } else {
            holder.qty.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the two TextViews once per inflated row, so rebinding does not repeat findViewById.
     */
    class Ledger extends RecyclerView.ViewHolder{

        TextView sno,qty;

        Ledger(View itemView) {
            super(itemView);
            sno=(TextView)itemView.findViewById(R.id.sno);

            // The quantity column uses the ordqty id from the row layout.
            qty=itemView.findViewById(R.id.ordqty);
        }

    }
}
