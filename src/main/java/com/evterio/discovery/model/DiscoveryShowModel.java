package com.evterio.discovery.model;

import com.evterio.base.business.model.LabelModel;

import java.util.List;

/** One row of the 便民区 list: type 1 hot platforms, 2/3 a grid of labels. */
public class DiscoveryShowModel {
    private int type;
    private List<LabelModel> moduleModels;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<LabelModel> getModuleModels() {
        return moduleModels;
    }

    public void setModuleModels(List<LabelModel> moduleModels) {
        this.moduleModels = moduleModels;
    }
}
