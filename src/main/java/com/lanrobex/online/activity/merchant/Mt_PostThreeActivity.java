/*
 * Final step of the posting flow. It builds a row of benefit tags in a FlowLayout, and each tag
 * toggles between a selected and an unselected look when tapped. On commit it shows a toast, sets
 * RESULT_CODE and closes. Each tag's selected state lives in its FlowBean, which initFlow creates
 * and setOnFlowItemClick flips. RESULT_CODE is the value Mt_PostTwoActivity and Mt_PostOneActivity
 * look for before closing in turn.
 */
package com.lanrobex.online.activity.merchant;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.bean.FlowBean;
import com.lanrobex.online.utils.FlowViewUtils;
import com.lanrobex.online.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.mt_activity_post_three)
public class Mt_PostThreeActivity extends BaseActivity {
    /**
     * Public so the earlier steps can compare incoming result codes with it.
     */
    public static final int RESULT_CODE = 957;
    @ViewInject(R.id.id_mt_activity_post_three_flow)
    private FlowLayout mFlowLayout;
    private ArrayList<String> mFlowArray;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("");
        initFlow();
    }

    private void initFlow() {
        mFlowArray = new ArrayList<>();
        mFlowArray.add("五险一金");
        mFlowArray.add("节假日福利");
        mFlowArray.add("年底双薪");
        mFlowArray.add("绩效+提成");
        mFlowArray.add("定期团建");
        mFlowArray.add("双休");
        mFlowArray.add("交通补贴");

        // The beans come from FlowViewUtils. The loop gives each bean's TextView padding and the
        // unselected look, adds it to the layout with the bean's own layout params, and wires its
        // click.
        final List<FlowBean> flowTexts = FlowViewUtils.getTextViewOnclick(mFlowArray, mContext);
        for (int i = 0; i < flowTexts.size(); i++) {
            int padding = FlowViewUtils.dip2px(mContext, 5);
            // A final copy of i lets the anonymous listener capture this tag's index.
            final int postion = i;
            FlowBean flowBeen = flowTexts.get(postion);
            TextView textView = flowBeen.getTextView();
            textView.setPadding(padding, padding, padding, padding);
            textView.setBackgroundResource(R.drawable.xml_drawable_bro_color_97_5);
            textView.setTextColor(getNewColor(R.color.text_color97));
            mFlowLayout.addView(textView, flowBeen.getLp());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOnFlowItemClick(flowTexts, postion);
                }
            });
        }
    }

    private void setOnFlowItemClick(List<FlowBean> flowTexts, int postion) {
        FlowBean flowBeen = flowTexts.get(postion);
        TextView textView = flowBeen.getTextView();
        boolean isSelect = flowBeen.isSelect();
        // Flips the stored flag and re-reads it, so the colours always follow the bean's state; a
        // tag tapped twice returns to the unselected look it started with.
        flowBeen.setSelect(!isSelect);
        isSelect = flowBeen.isSelect();
        if (isSelect) {
            textView.setBackgroundResource(R.drawable.xml_drawable_bro_theme_5);
            textView.setTextColor(getNewColor(R.color.colorTheme));
        } else {
            textView.setBackgroundResource(R.drawable.xml_drawable_bro_color_97_5);
            textView.setTextColor(getNewColor(R.color.text_color97));
        }
    }

    @Event({R.id.id_mt_activity_post_three_commit})
    private void onClick(View v) {
        if (v.getId() == R.id.id_mt_activity_post_three_commit) {
            toastMsg("发布成功");
            // setResult comes before finish so that Mt_PostTwoActivity's onActivityResult sees
            // RESULT_CODE.
            setResult(RESULT_CODE);
            finish();
        }
    }
}
