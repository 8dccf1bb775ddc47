/*
 * Defines both sides of the node editing form. The view exposes the business-layer node and node
 * model services, filling and clearing the form, error and confirmation dialogs, and enabling of
 * the save, cancel and delete buttons. The presenter reacts to the form's actions: loading models,
 * save, cancel, new, delete and field edits.
 */
package com.fenmeria.sync.ui.node;

import com.fenmeria.sync.business.common.entities.NodeModel;
import com.fenmeria.sync.business.nodes.NodesInterface;
import com.fenmeria.sync.business.nodes.models.NodeModelsInterface;
import com.fenmeria.sync.ui.common.BasePresenter;
import com.fenmeria.sync.ui.common.BaseView;
import com.fenmeria.sync.ui.common.entities.NodeFormValues;

import java.util.ArrayList;

import javafx.scene.control.TextField;

public class NodeContract {

  public interface View extends BaseView {

    NodesInterface getNodes();

    NodeModelsInterface getNodeModels();

    void updateForm(NodeFormValues node);

    void clearForm();

    void showValidationError(String errorTitle, String errorSubtitle, String inputErrors);

    /**
     * NodeView returns true unless the button the user chose is a cancel-type button.
     */
    boolean showConfirmation(String title, String subTitle, String content);

    void setModels(ArrayList<NodeModel> models);

    void setSaveButtonDisabled(boolean disabled);

    void setCancelButtonDisabled(boolean disabled);

    void setDeleteButtonDisabled(boolean disabled);

    TextField getIpAddressTextField();

  }

  interface Presenter extends BasePresenter {

    void loadModels();

    NodeFormValues getNode();

    void saveNode();

    void cancel();

    void newNode();

    void deleteNode();

    void fieldChanged();

  }

}
