/*
 * Shows a fixed list of 15 help rows. Binding sets no per-row data, so every row shows the
 * layout's own content. Each holder sizes its question text and divider from the width passed to
 * the constructor.
 */
package adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.brezaa.R;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.myHolder> {

    int width;
    Context mContext;

    public HelpAdapter(int width, Context mContext) {
        this.width = width;
        this.mContext = mContext;
    }


    @Override
    public myHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.single_help_item, parent, false);
        return new myHolder(v);
    }

    @Override
    public void onBindViewHolder(myHolder holder, int position) {


    }

    @Override
    public int getItemCount() {

        // The count is fixed rather than taken from data, so exactly 15 rows are created.
        return 15;
    }

    class myHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_qus)
        TextView txt_ques;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.rl_main)
        RelativeLayout rlMain;

        public myHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // For a width of 1080, the text is 54 px and the padding is 20, 49, 33 and 49 px. The
            // divider is (int)(2.16) = 2 px high, with side margins matching the text padding, and
            // sits below rl_main.
            txt_ques.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * 0.05));
            txt_ques.setPadding(width / 52, width / 22, width / 32, width / 22);
            RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (width * 0.002));
            viewParams.setMargins(width / 52, 0, width / 32, 0);
            viewParams.addRule(RelativeLayout.BELOW, R.id.rl_main);
            view.setLayoutParams(viewParams);


        }
    }
}
