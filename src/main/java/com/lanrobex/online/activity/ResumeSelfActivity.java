/*
 * Edits the self-description text of a resume. The resume id and the current text arrive as intent
 * extras, and the current text fills the edit box. The title-bar save button posts the box's text
 * to edit_self_description. While the request runs, a loading dialog is shown. A success answer
 * sets result 200 and leaves the screen.
 */
package com.lanrobex.online.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.JsonUtils;

import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_resume_self_assessment)
public class ResumeSelfActivity extends BaseActivity {
    @ViewInject(R.id.id_activity_resume_self_assessment_describe)
    private EditText mDescribe;
    /**
     * Taken from the "resume_id" extra and sent unchanged. It is null if the caller did not pass
     * it.
     */
    private String resume_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("自我评价");
        resume_id = getIntent().getStringExtra("resume_id");
        String self_description = getIntent().getStringExtra("self_description");
        // A missing "self_description" extra leaves the box empty.
        mDescribe.setText(self_description);
        mTitleLayout.setRightText("保存")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is sent exactly as typed, and an empty box sends an empty
                        // description.
                        String describe = mDescribe.getText().toString();
                        upData(describe);
                    }
                });
    }

    private void upData(String describe) {
        Map<String, String> map = BaseConfig.getMap();
        map.put("resume_id", resume_id);
        map.put("self_description", describe);
        // This dialog is closed by dialogDismiss in onDismiss below.
        showLodingDialog();
        new ClientApi(mContext, "/App/Resume/edit_self_description")
                .postHttp(map, new XUtilsString() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject jsonObject = JsonUtils.getJsonObject(result);
                        // On a failed answer or a network failure, no message is shown and the
                        // screen stays open with the typed text.
                        if (JsonUtils.isSuccess(jsonObject)) {
                            setResult(200);
                            // setResult comes before onBackPressed, so the caller receives 200
                            // when this screen closes.
                            onBackPressed();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        dialogDismiss();
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });
    }
}
