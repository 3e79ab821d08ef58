/*
 * Edits a job post by showing seven benefit tags in a FlowLayout that the user toggles on and off;
 * each tag's FlowBean holds its TextView, its layout params and a selected flag. The Done button
 * in the title bar shows a saved toast and finishes without reading which tags are selected.
 */
package com.lanrobex.online.activity.merchant;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.bean.FlowBean;
import com.lanrobex.online.utils.FlowViewUtils;
import com.lanrobex.online.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.mt_activity_change_post)
public class Mt_ChangePostActivity extends BaseActivity {

    @ViewInject(R.id.id_mt_activity_change_post_flow)
    private FlowLayout mFlowLayout;
    @ViewInject(R.id.id_mt_activity_change_post_full_time)
    private LinearLayout mFullTimeParent;
    @ViewInject(R.id.id_mt_activity_change_post_part_time_job_parent)
    private LinearLayout mPartTimeJobParent;

    private ArrayList<String> mFlowArray;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("修改职位");

        mTitleLayout.setRightText("完成").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toastMsg("保存成功");
                finish();
            }
        });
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

        // FlowViewUtils turns each string into a FlowBean, and the loop adds the TextViews in list
        // order, so tag i is flowTexts.get(i).
        final List<FlowBean> flowTexts = FlowViewUtils.getTextViewOnclick(mFlowArray, mContext);
        for (int i = 0; i < flowTexts.size(); i++) {
            // The 5 dp value is converted to pixels for the current screen and used for all four
            // paddings of each tag.
            int dpValue = 5;//一个具体的dp值  根据显示效果 二次调整的值
            int pxValue = FlowViewUtils.dip2px(mContext, dpValue);//换算后的像素值
            FlowBean layout = flowTexts.get(i);
            TextView tv = layout.getTextView();
            tv.setPadding(pxValue, pxValue, pxValue, pxValue);
            // Tags start in the grey unselected style. setOnFlowItemClick uses the same drawable
            // and color for its unselected state, so the two must be changed together.
            tv.setBackgroundResource(R.drawable.xml_drawable_bro_color_97_5);
            tv.setTextColor(getNewColor(R.color.text_color97));
            mFlowLayout.addView(tv, layout.getLp());
            // The anonymous listener needs a final copy of i to capture; each listener then
            // toggles only its own bean.
            final int postion = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOnFlowItemClick(flowTexts, postion);
                }
            });
        }
    }

    private void setOnFlowItemClick(List<FlowBean> flowTexts, int postion) {
        final FlowBean layout = flowTexts.get(postion);
        TextView tv = layout.getTextView();
        // The flag is flipped first and the style follows the new value, so tapping a selected tag
        // returns it to grey.
        layout.setSelect(!layout.isSelect());
        if (layout.isSelect()) {
            tv.setBackgroundResource(R.drawable.xml_drawable_bro_theme_5);
            tv.setTextColor(getNewColor(R.color.colorTheme));
        } else {
            tv.setBackgroundResource(R.drawable.xml_drawable_bro_color_97_5);
            tv.setTextColor(getNewColor(R.color.text_color97));
        }
    }
}
