/*
 * Backs the service grid: each LabelModel becomes a GridItemView, and tapping a cell reports the
 * click to analytics and then routes by business type. Types 1 and 2 open the shared UGC screen
 * with a word-type argument, and type 3 opens road conditions. Type 0 shows a loading dialog while
 * requestDetail fetches the label's detail from the server, then opens its outer link in a web
 * view. The loading dialog is built once per adapter from the given context and is shared by every
 * cell's request.
 */
package com.evterio.discovery.items;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.model.LabelModel;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.sensorsdata.ISensors;
import com.evterio.base.ui.dialog.CommonLoadingDialog;
import com.evterio.base.utils.ToastUtils;
import com.evterio.discovery.model.LabelDetailModel;
import com.evterio.discovery.model.LabelDetailResult;
import com.evterio.discovery.network.Api;
import com.evterio.discovery.page.roadcondition.RoadConditionActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemGridAdapter extends RecyclerView.Adapter {


    private List<LabelModel> moduleModels;
    private CommonLoadingDialog loadingDialog;

    public ItemGridAdapter(Context context) {
        loadingDialog = new CommonLoadingDialog(context);
        loadingDialog.setMessage("加载中...");
    }

    public List<LabelModel> getModuleModels() {
        if (moduleModels == null) {
            moduleModels = new ArrayList<>();
        }
        return moduleModels;
    }

    /**
     * The first call adopts the given list and later calls append to it. ItemGridView creates a
     * fresh adapter on each bind, so the rows do not double.
     */
    public void setModuleModels(List<LabelModel> moduleModels) {
        if (this.moduleModels == null) {
            this.moduleModels = moduleModels;
        } else {
            this.moduleModels.addAll(moduleModels);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every cell uses the same view type, so viewType is ignored.
        View view = new GridItemView(parent.getContext());
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof GridItemView) {
            LabelModel labelModel = moduleModels.get(position);
            GridItemView itemView = (GridItemView) holder.itemView;
            itemView.setDatas(labelModel);

            // A new listener is set on every bind, so a recycled cell always acts on the label at
            // its current position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IService.getService(ISensors.class).clickFindColumn("便民服务", labelModel.getLabelName());
                    int business_type = labelModel.getBusiness_type();//    1 报料  2 二手 3实时路况
                    // Type 0 needs its target fetched from the server first. The dialog shown here
                    // is dismissed in both callbacks of requestDetail.
                    if (business_type == 0) {
                        loadingDialog.show();
                        requestDetail(v.getContext(), labelModel);
                    } else if (business_type == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("WORD_TYPE", "报料");
                        Router.launchCommonUgcActivity(v.getContext(), bundle);
                    } else if (business_type == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putString("WORD_TYPE", "二手");
                        Router.launchCommonUgcActivity(v.getContext(), bundle);
                    } else if (business_type == 3) {
                        RoadConditionActivity.launch(v.getContext());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Sends the label id to the label-detail endpoint and decides, from the reply, whether the
     * service can be opened.
     */
    private void requestDetail(Context context, LabelModel labelModel) {
        String url = Api.queryAppLabelById();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", labelModel.getLabelId());
        DefaultHttpManager.getInstance().callForStringData(1, url, paramsMap, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                loadingDialog.dismiss();
                LabelDetailResult detailResult = JSON.parseObject(data, LabelDetailResult.class);
                // These defaults are empty strings, so a null parse result or a non-zero code
                // falls into the offline branch below.
                String outerUrl = "";
                String outerStatus = "";
                if (detailResult != null && detailResult.getCode() == 0) {
                    LabelDetailModel model = detailResult.getData();
                    outerUrl = model.getOuterUrl();
                    outerStatus = model.getOuterStatus();
                }

                // The link opens only when outerStatus is exactly "1" and outerUrl is non-empty.
                // For example, status "0" with a valid URL still shows the offline toast.
                if (!"1".equals(outerStatus) || TextUtils.isEmpty(outerUrl)) {
                    ToastUtils.show("该服务已下线！");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("WEB_URL", outerUrl);
                    bundle.putString("WEB_TITLE", labelModel.getLabelName());
                    Router.launchWebViewActivity(context, bundle, false);
                }
            }

            @Override
            public void onResponseError(Throwable error) {
                loadingDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("WEB_URL", "");
                Router.launchWebViewActivity(context, bundle, false);
            }

        });
    }

    @Override
    public int getItemCount() {
        // Reports zero until a list is set, so binding never reads a null list.
        return moduleModels == null ? 0 : moduleModels.size();
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {

        public GridViewHolder(View itemView) {
            super(itemView);
        }
    }
}
