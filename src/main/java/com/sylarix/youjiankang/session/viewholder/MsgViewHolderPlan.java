/*
 * Renders a chat message whose attachment is a PlanAttachment as a plan card with a title, an
 * optional description, an optional add button and an optional pair of left and right labels.
 * inflateContentView looks up the card's views once, and bindContentView fills them from the
 * current message on every bind. When the attachment's nested plan item carries the "importplan"
 * action, the add button runs the last action in the SessionCustomization taken from the hosting
 * activity's intent extras. That action sends a "putAuditPlan" request with the plan audit id and
 * shows a toast with the result.
 */
package com.sylarix.youjiankang.session.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.RnCallBack;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.sylarix.youjiankang.R;
import com.sylarix.youjiankang.session.extension.PlanAttachment;

import java.util.ArrayList;

/**
 * Reuses the text message holder's frame but swaps in the plan card layout through
 * getContentResId.
 */
public class MsgViewHolderPlan extends MsgViewHolderText {

    private Button btn_add;
    private TextView titleView;
    private TextView describeView;
    private PlanAttachment attachment;
    private LinearLayout ll_bottom;
    private LinearLayout ll_left_button;
    private TextView text_left;
    private LinearLayout ll_right_button;
    private TextView text_right;
    private LinearLayout ll_plan;
    private View view_horizontal_line;
    private View view_vertical_line;
    /**
     * Filled from the P2P session's customization on the first import click and never refreshed,
     * so later clicks on this holder reuse the same list.
     */
    ArrayList<BaseAction> baseUserActions;
    /**
     * The team-session counterpart of baseUserActions, cached the same way on the first import
     * click.
     */
    ArrayList<BaseAction> baseDoctorActions;

    public MsgViewHolderPlan(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {

        // These ids must exist in activity_plan, and the lookups must run before bindContentView
        // touches any of these fields.
        ll_plan = view.findViewById(R.id.ll_plan);
        titleView = view.findViewById(R.id.title);
        describeView = view.findViewById(R.id.describe);
        btn_add = view.findViewById(R.id.btn_add);
        ll_bottom = view.findViewById(R.id.ll_bottom);
        view_horizontal_line = view.findViewById(R.id.view_horizontal_line);
        view_vertical_line = view.findViewById(R.id.view_vertical_line);
        ll_left_button = view.findViewById(R.id.ll_left_button);
        text_left = view.findViewById(R.id.text_left);
        ll_right_button = view.findViewById(R.id.ll_right_button);
        text_right = view.findViewById(R.id.text_right);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes every message routed to this holder carries a PlanAttachment; any other
        // attachment type throws ClassCastException here.
        attachment = (PlanAttachment) message.getAttachment();
        titleView.setText(attachment.getTitle());

        //添加按钮
        if (TextUtils.isEmpty(attachment.getAddButton())) {
            btn_add.setVisibility(View.GONE);
        } else {
            btn_add.setVisibility(View.VISIBLE);
            btn_add.setText(attachment.getAddButton());
        }

        // An "importplan" action overrides the add-button state set above: the button is always
        // shown with a fixed label, and the card shows no description.
        if (attachment != null && attachment.getRnDataBean() != null && attachment.getRnDataBean().getPlanitem() != null && attachment.getRnDataBean().getPlanitem().getAction() != null && attachment.getRnDataBean().getPlanitem().getAction().equals("importplan")) {
            describeView.setVisibility(View.GONE);
            btn_add.setVisibility(View.VISIBLE);
            btn_add.setText("引入");
            // The listener is set again on every bind because holders are recycled. onClick reads
            // the attachment field at click time, so it always uses the message most recently
            // bound.
            btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof P2PMessageActivity) {
                        P2PMessageActivity p2PMessageActivity = (P2PMessageActivity) context;
                        Bundle b = p2PMessageActivity.getIntent().getExtras();
                        // The customization must be stored as a Serializable under the key
                        // "customization" in the activity's extras.
                        SessionCustomization customization = (SessionCustomization) b.getSerializable("customization");
                        if (baseUserActions == null) {
                            baseUserActions = customization.actions;
                        }
                        // Only the last action in the list is called, with "request",
                        // "putAuditPlan", the plan audit id and an empty string. The callback
                        // ignores any other action name. A ret of "200" shows the success toast,
                        // and any other value shows msg as the server gave it.
                        baseUserActions.get(baseUserActions.size() - 1).doSomeThing(p2PMessageActivity, "request", "putAuditPlan", attachment.getRnDataBean().getPlanitem().getPlanAuditId(), "", new RnCallBack() {
                            @Override
                            public void callbackdata(String action, String ret, String msg) {
                                if (action.equals("putAuditPlan")) {
                                    if (ret.equals("200")) {
                                        Toast.makeText(context, "引入成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    } else if (context instanceof TeamMessageActivity) {
                        // Mirrors the P2P branch but caches into baseDoctorActions. If the context
                        // is neither activity type, the click does nothing.
                        TeamMessageActivity teamMessageActivity = (TeamMessageActivity) context;
                        Bundle b = teamMessageActivity.getIntent().getExtras();
                        SessionCustomization customization = (SessionCustomization) b.getSerializable("customization");
                        if (baseDoctorActions == null) {
                            baseDoctorActions = customization.actions;
                        }
                        baseDoctorActions.get(baseDoctorActions.size() - 1).doSomeThing(teamMessageActivity, "request", "putAuditPlan", attachment.getRnDataBean().getPlanitem().getPlanAuditId(), "", new RnCallBack() {
                            @Override
                            public void callbackdata(String action, String ret, String msg) {
                                if (action.equals("putAuditPlan")) {
                                    if (ret.equals("200")) {
                                        Toast.makeText(context, "引入成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }
                }
            });
        } else {
            // The description shows only when it is non-empty. The add button is hidden whatever
            // getAddButton returned, so a card with addButton "Add" and no importplan action shows
            // no button.
            if (TextUtils.isEmpty(attachment.getDescribe())) {
                describeView.setVisibility(View.GONE);
            } else {
                describeView.setText(attachment.getDescribe());
                describeView.setVisibility(View.VISIBLE);
            }
            btn_add.setVisibility(View.GONE);
        }


        //左右按钮
        if (TextUtils.isEmpty(attachment.getLeftButton()) || TextUtils.isEmpty(attachment.getRightButton())) {
            // Both labels are needed. For example, a left label "Cancel" with an empty right label
            // hides the whole bottom row.
            ll_bottom.setVisibility(View.GONE);

        } else {
            ll_bottom.setVisibility(View.VISIBLE);
            text_left.setText(attachment.getLeftButton());
            text_right.setText(attachment.getRightButton());
        }


    }


    @Override
    protected int getContentResId() {
        // The card layout whose views inflateContentView looks up.
        return R.layout.activity_plan;
    }

    @Override
    protected void onItemClick() {
    }
}
