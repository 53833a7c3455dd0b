/*
 * Shows one level of a contact tree: the departments and colleagues under the department id mPid,
 * fetched from the colleagues endpoint into two lists, each shown in its own RecyclerView. A tap
 * on a department or person either toggles it in the selection held by SelectPersonUtil, or opens
 * a deeper OaContactActivity or a one-to-one chat. After each toggle, updateData rebuilds every
 * local isSelect flag from SelectPersonUtil and updateSelect refreshes the count label and confirm
 * button. onResume re-reads the count, so changes made on a deeper screen show here. newInstance
 * supplies the arguments that onCreate reads before onViewCreated builds the lists and starts
 * loading.
 */
package com.garvomex.chnsmile.activity.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.drake.tooltip.ToastKt;
import com.drakeet.multitype.MultiTypeAdapter;
import com.garvomex.chnsmile.R;
import com.garvomex.chnsmile.activity.contact.adapter.ContactOrgListViewBinder;
import com.garvomex.chnsmile.activity.contact.adapter.ContactOrgSchoolUnitUserListViewBinder;
import com.garvomex.chnsmile.activity.contact.interfaces.IOrgItemClickListener;
import com.garvomex.chnsmile.activity.contact.interfaces.IPersonItemClickListener;
import com.garvomex.chnsmile.activity.contact.model.ContactOrgItem;
import com.garvomex.chnsmile.activity.contact.utils.SelectPersonUtil;
import com.garvomex.chnsmile.core.network.ApiResponse;
import com.garvomex.chnsmile.core.network.ApiService;
import com.garvomex.chnsmile.core.network.GetRequest;
import com.garvomex.chnsmile.core.network.JsonCallback;
import com.garvomex.chnsmile.model.DeptInfo;
import com.garvomex.chnsmile.model.OfficalTeacherResponse;
import com.garvomex.chnsmile.model.PersonInfo;
import com.garvomex.chnsmile.ui.dialog.LoadingDialog;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity;

import java.util.ArrayList;
import java.util.List;

public class OaContactFragment2 extends Fragment {
    private static final String EXTRA_CAN_EDIT = "EXTRA_CAN_EDIT";
    private static final String EXTRA_PID = "EXTRA_PID";

    private MultiTypeAdapter mOrgAdapter;
    private MultiTypeAdapter mContactAdapter;

    private boolean mCanEdit = false;
    /**
     * Department id sent as the "pid" query parameter; it stays empty when no arguments or no pid
     * were supplied.
     */
    private String mPid = "";
    /**
     * These two lists are handed to the adapters in initView, and later code only changes them in
     * place and then notifies the adapters.
     */
    private ArrayList<ContactOrgItem> mOrgList = new ArrayList<>();
    private ArrayList<PersonInfo> mUserList = new ArrayList<>();

    public OaContactFragment2() {
        // Required empty public constructor
    }

    /**
     * Callers should create the fragment here so that canEdit and pid survive in the argument
     * bundle when the fragment is recreated.
     */
    public static OaContactFragment2 newInstance(boolean canEdit, String pid) {
        OaContactFragment2 fragment = new OaContactFragment2();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_CAN_EDIT, canEdit);
        args.putString(EXTRA_PID, pid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCanEdit = getArguments().getBoolean(EXTRA_CAN_EDIT, false);
            mPid = getArguments().getString(EXTRA_PID, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_oa_contact2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Adapters are bound to the member lists before loadData runs, so the rows appear once the
     * response fills the lists and the adapters are notified.
     */
    private void initView(View view) {
        mContactAdapter = new MultiTypeAdapter();
        ContactOrgSchoolUnitUserListViewBinder schoolUserViewBinder = new ContactOrgSchoolUnitUserListViewBinder(mCanEdit, "", "", new IPersonItemClickListener() {
            @Override
            public void onItemClick(boolean isSelectMode, PersonInfo info) {
                if (isSelectMode) {
                    // In select mode the tap only toggles selection; passing null for the org
                    // keeps updateSelect to the person branch.
                    updateSelect(view, null, info);
                } else {
                    // Open a one-to-one chat with the clicked person
                    Intent intent = new Intent(requireContext(), TUIC2CChatActivity.class);
                    intent.putExtra("chatType", 1);
                    intent.putExtra("chatId", info.userId);
                    intent.putExtra("chatName", info.userName);
                    intent.putExtra("draftText", "");
                    intent.putExtra("draftTime", 0);
                    intent.putExtra("isTopChat", false);
                    intent.putExtra("faceUrl", info.avatarImg);
                    startActivity(intent);
                }


            }
        });
        mContactAdapter.register(PersonInfo.class, schoolUserViewBinder);
        RecyclerView rv_org = view.findViewById(R.id.rvOrg);
        RecyclerView rv_contact = view.findViewById(R.id.rvContact);
        rv_org.setNestedScrollingEnabled(false);
        rv_contact.setNestedScrollingEnabled(false);
        rv_org.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_contact.setLayoutManager(new LinearLayoutManager(getActivity()));

        mOrgAdapter = new MultiTypeAdapter();
        // The org binder always gets false here, whatever mCanEdit holds.
        ContactOrgListViewBinder orgViewBinder = new ContactOrgListViewBinder(false, new IOrgItemClickListener() {
            @Override
            public void onItemClick(boolean isSelectMode, ContactOrgItem item) {
                if (isSelectMode) {
                    updateSelect(view, item, null);
                } else {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Intent intent = new Intent(getActivity(), OaContactActivity.class);

                        // A department without an id opens the next level with an empty pid, the
                        // same value the fragment falls back to.
                        if (TextUtils.isEmpty(item.id)) {
                            intent.putExtra(EXTRA_PID, "");
                        } else {
                            intent.putExtra(EXTRA_PID, item.id);
                        }

                        // The request goes through the host activity, so its result is delivered
                        // to that activity, not to this fragment.
                        getActivity().startActivityForResult(intent, OaContactActivity.EXTRA_REQ_CODE);
                    }
                }

            }
        });
        mOrgAdapter.register(ContactOrgItem.class, orgViewBinder);

        mContactAdapter.setItems(mUserList);
        rv_contact.setAdapter(mContactAdapter);
        mOrgAdapter.setItems(mOrgList);
        rv_org.setAdapter(mOrgAdapter);

        loadData();
    }


    /**
     * Every response dismisses the loading dialog first. A non-200 code or an error shows the
     * server message, and the lists are left as they were.
     */
    private void loadData() {
        Log.d(TAG, "loadData mPid=" + mPid);
        showLoading(R.string.p2refresh_doing_end_refresh);
        GetRequest getRequest = ApiService.get("app-api/app/school/teacher/contact/colleagues").addParam("pid", mPid);
        getRequest.execute(new JsonCallback<OfficalTeacherResponse>() {
            @Override
            public void onSuccess(ApiResponse<OfficalTeacherResponse> response) {
                dismissLoading();
                if (response.code == 200) {
                    // Departments are rebuilt from scratch, mapping each DeptInfo's id, title and
                    // pid onto a ContactOrgItem.
                    mOrgList.clear();
                    List<DeptInfo> orgInfo = response.body.deptInfo;
                    if (orgInfo != null && !orgInfo.isEmpty()) {
                        for (int i = 0; i < orgInfo.size(); i++) {
                            DeptInfo organizationItem = orgInfo.get(i);
                            mOrgList.add(new ContactOrgItem(organizationItem.id, organizationItem.title, organizationItem.pid));
                        }
                    }
                    List<PersonInfo> userInfo = response.body.userInfo;
                    Log.d(TAG, "userInfo=" + userInfo);
                    if (userInfo != null && !userInfo.isEmpty()) {
                        for (int i = 0; i < userInfo.size(); i++) {
                            PersonInfo personInfo = userInfo.get(i);
                            // Mark people that are already selected
                            for (int j = 0; j < SelectPersonUtil.getUserList().size(); j++) {
                                // Null entries and entries with an empty userId are skipped, so an
                                // incoming person with an empty userId is never marked selected.
                                if (SelectPersonUtil.getUserList().get(j) != null && !SelectPersonUtil.getUserList().get(j).userId.isEmpty()) {
                                    if (SelectPersonUtil.getUserList().get(j).userId.equals(personInfo.userId)) {
                                        personInfo.isSelect = true;
                                    }
                                }
                            }
                            // Each person is kept even when unmatched. Only a match sets isSelect
                            // here, and unmatched people keep whatever flag the response gave
                            // them.
                            mUserList.add(personInfo);
                        }

                    }

                    // The list changes above are only shown once the adapters are notified, and
                    // that must happen on the UI thread, even once the fragment has left its activity.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mOrgAdapter != null) {
                                mOrgAdapter.notifyDataSetChanged();
                            }
                            if (mContactAdapter != null) {
                                mContactAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                } else {
                    showToast(response.message);
                }


            }

            @Override
            public void onError(ApiResponse<OfficalTeacherResponse> response) {
                dismissLoading();
                showToast(response.message);

            }
        });
    }

    /**
     * Rebuilds each isSelect flag from the shared selection instead of flipping it. This keeps
     * items consistent when one toggle also adds or removes related items. Example: the shared
     * user list holds userIds "u1" and "u3" and mUserList holds "u1" and "u2"; after the pass "u1"
     * is selected and "u2" is not.
     */
    private void updateData(View view) {
        for (int i = 0;
             i < mOrgList.size();
             i++) {
            ContactOrgItem contactOrgItem = mOrgList.get(i);
            // The flag is cleared before matching, so items dropped from the shared selection
            // become unselected.
            contactOrgItem.isSelect = false;
            for (int j = 0; j < SelectPersonUtil.getOrgList().size(); j++) {
                if (SelectPersonUtil.getOrgList().get(j) != null && !SelectPersonUtil.getOrgList().get(j).id.isEmpty()) {
                    if (SelectPersonUtil.getOrgList().get(j).id.equals(contactOrgItem.id)) {
                        contactOrgItem.isSelect = true;
                    }
                }
            }
        }

        for (int i = 0; i < mUserList.size(); i++) {
            PersonInfo personInfo = mUserList.get(i);
            personInfo.isSelect = false;
            for (int j = 0; j < SelectPersonUtil.getUserList().size(); j++) {
                if (SelectPersonUtil.getUserList().get(j) != null && !SelectPersonUtil.getUserList().get(j).userId.isEmpty()) {
                    if (SelectPersonUtil.getUserList().get(j).userId.equals(personInfo.userId)) {
                        personInfo.isSelect = true;
                    }
                }
            }
        }

        if (mOrgAdapter != null) {
            mOrgAdapter.notifyDataSetChanged();
        }

        if (mContactAdapter != null) {
            mContactAdapter.notifyDataSetChanged();
        }

        // Calling back with both items null skips both toggle branches, so only the label and
        // button refresh and the recursion stops here.
        updateSelect(view, null, null);
    }

    /**
     * A non-null item is toggled using its isSelect flag as it stands before the change, which is
     * why that flag must already mirror SelectPersonUtil. Both items null means refresh only.
     */
    private void updateSelect(View view, ContactOrgItem itemOrg, PersonInfo itemUser) {
        if (itemOrg != null) {
            if (itemOrg.isSelect) {
                SelectPersonUtil.removeOrgWithRelate(itemOrg);
            } else {
                SelectPersonUtil.addOrgWithRelate(itemOrg);
            }
            // After the shared selection changes, the flags are recomputed and the adapters
            // notified, and the nested call refreshes the label.
            updateData(view);
        }
        if (itemUser != null) {
            if (itemUser.isSelect) {
                SelectPersonUtil.removeUserWithRelate(itemUser);
            } else {
                SelectPersonUtil.addUserWithRelate(itemUser);
            }
            updateData(view);
        }
        TextView tvCount = view.findViewById(R.id.tvCount);
        TextView tvConfirm = view.findViewById(R.id.tvConfirm);

        // The count is the size of the shared user list only; selected departments are not added
        // to it.
        tvCount.setText("已选择（" + SelectPersonUtil.getUserList().size() + "）人");

        // The listener is set again on every refresh; each call replaces the previous one.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getActivity() != null && !getActivity().isFinishing()) {
                    // The result data is the activity's own launching intent, passed back as it
                    // is.
                    getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
                    getActivity().finish();
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared selection may have changed on another screen while this one was hidden, so
        // the count is read again whenever the fragment resumes.
        TextView tvCount = getView().findViewById(R.id.tvCount);
        tvCount.setText("已选择（" + SelectPersonUtil.getUserList().size() + "）人");
    }

    private void showToast(String message) {
        // Posting to the UI thread lets showToast be called from network callbacks whatever thread
        // they arrive on.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastKt.toast(message);
            }
        });
    }

    private static String TAG = "OaContactFragment2==";

    private LoadingDialog mLoadingDialog = null;

    /**
     * The dialog is created only when none is held, so the text is applied only at creation; a
     * zero resource id keeps the dialog's own text. Because dismissLoading drops the reference,
     * the next call builds a fresh dialog.
     */
    public void showLoading(int msgResId) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
            if (msgResId != 0) {
                mLoadingDialog.setLoadingText(getString(msgResId));
            }
        }
        mLoadingDialog.show();
    }

    public void dismissLoading() {
        // Network callbacks may arrive off the main thread. On the main thread the dialog is
        // closed directly, otherwise the close is posted to the UI thread; the activity may be gone.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } else {
            ThreadUtils.runOnUiThread(() -> {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                    mLoadingDialog = null;
                }
            });
        }
    }
}
