/*
 * Binds TransactionDetailedModel rows into a RecyclerView, one transactionsdetailedcolumns row
 * each. A row with rate 0 is treated as a heading or total line: its lot, rate and gunny amount
 * stay blank, and its bags, weight and amount are drawn in red, while priced rows are drawn in
 * black. The party labels MARK TOTALS and PARTY TOTALS get their own colours, and any zero bags,
 * weight or amount is shown blank.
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

public class TrasanctionsDetailedAdaptor extends RecyclerView.Adapter<TrasanctionsDetailedAdaptor.User> {
    Context context;
    ArrayList<TransactionDetailedModel> list;

    public TrasanctionsDetailedAdaptor(Context context, ArrayList<TransactionDetailedModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public User onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.transactionsdetailedcolumns, viewGroup, false);
        return new User(v);
    }

    @Override
    public void onBindViewHolder(User user, int i) {
        TransactionDetailedModel transactionsEntryModel = list.get(i);

        double n_w = transactionsEntryModel.getNetwt();
        double rate = transactionsEntryModel.getRate();
        double n_a = transactionsEntryModel.getNetamt();
        // The blanking of bags, net weight and amount in the else branch is overwritten further
        // down whenever those values are nonzero, so a rate-0 total line still shows its figures.
        if (rate != 0) {
            user.lotno.setText(String.valueOf(transactionsEntryModel.getLotno()));
            user.rate.setText(MaxFuns.twoDecimals(transactionsEntryModel.getRate()));
        } else {
            user.lotno.setText("");
            user.rate.setText("");
            user.bags.setText("");
            user.netamt.setText("");
            user.netwt.setText("");
        }

        if (rate != 0) {
            user.bags.setTextColor(Color.parseColor("#000000"));
            user.netwt.setTextColor(Color.parseColor("#000000"));
            user.netamt.setTextColor(Color.parseColor("#000000"));
        } else {
            user.bags.setTextColor(0xFFF00211);
            user.netwt.setTextColor(0xFFF00211);
            user.netamt.setTextColor(0xFFF00211);
        }

        user.party.setText(transactionsEntryModel.getParty());
        user.remarks.setText(transactionsEntryModel.getRemarks());

        if (rate != 0) {
            user.gnyamt.setText(MaxFuns.twoDecimals(transactionsEntryModel.getGnyamt()));
        } else {
            user.gnyamt.setText("");
        }

        // The label is trimmed and upper-cased first, so " mark totals" also matches. Other rows
        // are coloured black when priced and blue when rate is 0.
        String tmpv = transactionsEntryModel.getParty().trim().toUpperCase();
        if (tmpv.equals("MARK TOTALS")) {
            user.party.setTextColor(Color.parseColor("#cd16e7"));
        } else {
            if (tmpv.equals("PARTY TOTALS")) {
                user.party.setTextColor(Color.parseColor("#E91E63"));

            } else {
                if (rate != 0) {
                    user.party.setTextColor(Color.parseColor("#000000"));
                } else {
                    user.party.setTextColor(Color.parseColor("#0277BD"));
                }

            }
        }
        if (transactionsEntryModel.getBags() != 0) {
            user.bags.setText(String.valueOf(transactionsEntryModel.getBags()));
        } else {
            user.bags.setText("");
        }
        if (n_w != 0) {
            // Net weight goes through MaxFuns.ReturnQuantity with 3 as its second argument, while
            // the amounts use twoDecimals.
            user.netwt.setText(MaxFuns.ReturnQuantity(String.valueOf(n_w), 3));
        } else {
            user.netwt.setText("");
        }
        if (n_a != 0) {
            user.netamt.setText(MaxFuns.twoDecimals(n_a));
        } else {
            user.netamt.setText("");
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the eight TextViews of one row, looked up once when the row view is inflated.
     */
    class User extends RecyclerView.ViewHolder {
        TextView party, bags, netwt, rate, netamt, remarks, gnyamt, lotno;

        public User(View itemView) {
            super(itemView);
            lotno = itemView.findViewById(R.id.tslotno);
            party = itemView.findViewById(R.id.tsparty);
            bags = itemView.findViewById(R.id.tsbags);
            netwt = itemView.findViewById(R.id.tsnetwt);
            rate = itemView.findViewById(R.id.tsrate);
            netamt = itemView.findViewById(R.id.tsnetamt);
            remarks = itemView.findViewById(R.id.tsremarks);
            gnyamt = itemView.findViewById(R.id.tsgnyamt);
        }
    }
}
