/*
 * Shows importsaledisplaymodel rows using the transactionviewcolumns layout and its tsale view
 * ids. Binding matches importweightsadaptor: it writes the bag number as text and passes the three
 * weights through MaxFuns.ReturnQuantity with 3. The list given to the constructor is held by
 * reference, and getItemCount reports its current size.
 */
package in.co.Zenderel.RedMarket;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class tviewadaptor extends RecyclerView.Adapter<tviewadaptor.Ledger> {

    private Context context;
    ArrayList<importsaledisplaymodel> list;

    public tviewadaptor(Context context, ArrayList<importsaledisplaymodel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Ledger onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.transactionviewcolumns, viewGroup, false);
        return new Ledger(v);
    }

    /**
     * Reads the row at position i and fills the four TextViews; each weight goes through
     * String.valueOf first, so 0.0 is passed as "0.0".
     */
    @Override
    public void onBindViewHolder(tviewadaptor.Ledger ledger, int i) {

        importsaledisplaymodel model = list.get(i);
        ledger.sno.setText(String.valueOf(model.getSno()));
        int wno=model.getSno();
        double wt = model.getWt();
        double nwt = model.getNwt();
        double fwt = model.getFwt();

        ledger.sno.setText(String.valueOf(wno));
        ledger.wt.setText(MaxFuns.ReturnQuantity(String.valueOf(wt),3));
        ledger.nwt.setText(MaxFuns.ReturnQuantity(String.valueOf(nwt),3));
        ledger.fwt.setText(MaxFuns.ReturnQuantity(String.valueOf(fwt),3));

    }

    /**
     * Caches the four TextViews looked up when a row is inflated, so rebinding a recycled row
     * skips findViewById.
     */
    class Ledger extends RecyclerView.ViewHolder {
        TextView sno, wt, nwt, fwt;

        Ledger(View itemView) {
            super(itemView);
            sno = (TextView) itemView.findViewById(R.id.tsalesno);
            wt = (TextView) itemView.findViewById(R.id.tsalewt);
            nwt = (TextView) itemView.findViewById(R.id.tsalenwt);
            fwt = (TextView) itemView.findViewById(R.id.tsalefwt);


        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



}
