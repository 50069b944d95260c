/*
 * Feeds a RecyclerView of numbered rows. Each row shows a label from slist and an editable weight,
 * prefilled from list when list has entries. As the user types, the weight is stripped of spaces,
 * passed through MaxFuns.ReturnQuantity with 3, and handed to the OnEditTextChanged callback with
 * the row's position; an empty field sends "0". A value of 100 or more also opens a dialog that
 * cannot be cancelled, and its OK button clears the field. The row count comes from slist, so list
 * must be empty or at least as long.
 */
package in.co.Zenderel.RedMarket;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

public class RVAdaptar extends RecyclerView.Adapter<RVAdaptar.Rv> {

    Context context;
    private List list;
    private List slist;
    /**
     * Never null, because the three-argument constructor installs a callback that does nothing.
     */
    private OnEditTextChanged onEditTextChanged;
    @Override
    public int getItemViewType(int position)
    {
        // Returning the position gives every row its own view type, so each holder is created for
        // one row and never handed to another; onBindViewHolder relies on this to bind each holder
        // only once.
        return position;
    }

    // inflates the cell layout from xml when needed
    @Override
    public Rv onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list, parent, false);
        return new Rv(view);
    }

    // binds the data to the textview in each cell
    @Override
    public void onBindViewHolder(final Rv rv, final int position)
    {
        // Each row has its own view type, so a holder comes back only to its own row, which
        // still shows its text and has its watchers.
        if (rv.bound) return;
        rv.bound = true;
        // When list is not empty it is indexed by the same position as slist, so it needs at least
        // getItemCount() entries or get throws IndexOutOfBoundsException.
        if(!list.isEmpty()) {
            rv.weight.setText(list.get(position).toString());
        }
        rv.count.setText(slist.get(position).toString());
        // This first watcher only prints trace lines to standard output.
        rv.weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                System.out.println("here1");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                System.out.println("here2");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                System.out.println("here3");
            }
        });
        //weight validation
        rv.weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Spaces inside the text are removed as well, so "1 2.5" becomes "12.5" before
                // formatting.
                String result = charSequence.toString().trim();
                result = result.replace(" ", "");

                System.out.println("Result1:" + result);

                if (result.length() != 0) {
                    if (result.isEmpty()) {

                        result = String.valueOf(0);
                        onEditTextChanged.onTextChanged(position, result);

                    } else {

                        // The callback receives the formatted text, not the raw text the user
                        // typed.
                        result = MaxFuns.ReturnQuantity(result, 3);
                        onEditTextChanged.onTextChanged(position, result);

                        //checking weight limit
                        if (Double.valueOf(result) >= 100) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("ZendeRel Diagnostics");
                            builder.setCancelable(false);
                            builder.setMessage("Bag Weight is too high!!!");
                            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Clearing the field fires this watcher again with empty text,
                                    // which sends "0" for the row.
                                    rv.weight.setText("");

                                }
                            });
                            builder.show();
                        }
                    }
                }
                else {
                    // An empty field or one holding only spaces sends "0", so the callback always
                    // gets a numeric string for a cleared row.
                    result = String.valueOf(0);
                    onEditTextChanged.onTextChanged(position, result);
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });







    }

    // total number of cells
    @Override
    public int getItemCount() {
        // The row count comes only from slist.
        return slist.size();
    }

    @Override
    public long getItemId(int position)
    {
        return super.getItemId(position);
    }

    // stores and recycles views as they are scrolled off screen
    class Rv extends RecyclerView.ViewHolder
    {
        TextView count;
        EditText weight;
        /**
         * Starts false and is set on the first bind, which keeps the watchers from being added to
         * the same EditText twice.
         */
        boolean bound;

        Rv(View itemView)
        {
            super(itemView);
            count =(TextView) itemView.findViewById(R.id.rowno);
            weight=(EditText) itemView.findViewById(R.id.rowwt);
        }
    }






    /**
     * Called on each edit of a weight field, with the row position and either the formatted weight
     * or "0".
     */
    public interface OnEditTextChanged {
        void onTextChanged(int position, String text);
    }
    // data is passed into the constructor
    public RVAdaptar(Context context, List list, List slist, OnEditTextChanged onEditTextChanged)
    {
        this.context=context;
        this.list=list;
        this.slist=slist;
        this.onEditTextChanged=onEditTextChanged;
    }
    /**
     * Without a callback the weight is still formatted and the 100 limit still shows its dialog,
     * but the values are not passed anywhere.
     */
    public RVAdaptar(Context context, List list, List slist)
    {
        this.context=context;
        this.list=list;
        this.slist=slist;
        this.onEditTextChanged=new OnEditTextChanged() {
            public void onTextChanged(int position, String text) {}
        };
    }
}
