/*
 * Shows a list of importsaledisplaymodel rows in a RecyclerView using the
 * activity_import_sale_weight_columns layout. onCreateViewHolder inflates a row and wraps it in a
 * Ledger holder. onBindViewHolder writes the bag number as plain text and passes the three weights
 * through MaxFuns.ReturnQuantity with 3. The list is kept by reference, so the row count follows
 * its current size.
 */
package in.co.Zenderel.RedMarket;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class importweightsadaptor extends RecyclerView.Adapter<importweightsadaptor.Ledger> {

    private Context context;
    ArrayList<importsaledisplaymodel> list;

    public importweightsadaptor(Context context, ArrayList<importsaledisplaymodel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Ledger onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.activity_import_sale_weight_columns, viewGroup, false);
        return new Ledger(v);
    }

    @Override
    public void onBindViewHolder(importweightsadaptor.Ledger ledger, int i) {

        importsaledisplaymodel model = list.get(i);
        ledger.sno.setText(String.valueOf(model.getSno()));
        int wno=model.getSno();
        double wt = model.getWt();
        double nwt = model.getNwt();
        double fwt = model.getFwt();

        ledger.sno.setText(String.valueOf(wno));
        // Each weight is turned into text with String.valueOf before formatting, so 12.5 is passed
        // as "12.5".
        ledger.wt.setText(MaxFuns.ReturnQuantity(String.valueOf(wt),3));
        ledger.nwt.setText(MaxFuns.ReturnQuantity(String.valueOf(nwt),3));
        ledger.fwt.setText(MaxFuns.ReturnQuantity(String.valueOf(fwt),3));

    }

    /**
     * Holds the four TextViews looked up once per inflated row, so that binding reuses them.
     */
    class Ledger extends RecyclerView.ViewHolder {
        TextView sno, wt,nwt,fwt;
        Ledger(View itemView) {
            super(itemView);
            sno = (TextView) itemView.findViewById(R.id.salesno);
            wt = (TextView) itemView.findViewById(R.id.salewt);
            nwt = (TextView) itemView.findViewById(R.id.salenwt);
            fwt = (TextView) itemView.findViewById(R.id.salefwt);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
