/*
 * Builds the log panel. Each message becomes a Label, loaded from one of two FXML layouts, stamped
 * with the current time and appended to a VBox inside a scroll pane. initialize creates the
 * LogPresenter, which calls add and clear for bus events, and the clear button also goes through
 * the presenter. Buses, bundles and the event handler context come from the SyncApplication
 * singleton.
 */
package com.fenmeria.sync.ui.log;

import com.google.common.eventbus.EventBus;
import com.fenmeria.sync.common.EventHandlerContext;
import com.fenmeria.sync.ui.SyncApplication;
import com.fenmeria.sync.ui.common.entities.LogType;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.VBox;

/**
 * View implementation for displaying different log messages.
 */
public class LogView implements LogContract.View {

  @FXML
  private VBox logTextArea;
  @FXML
  private ScrollPane logScroll;
  @FXML
  private Button clearButton;

  private LogContract.Presenter presenter;

  @FXML
  public void initialize() {
    presenter = new LogPresenter(this);
    clearButton.setOnAction(event -> presenter.clear());
    // Binding the scroll position to the VBox height makes every growth of the log move the scroll
    // pane, so newly added labels come into view.
    logScroll.vvalueProperty().bind(logTextArea.heightProperty());
    presenter.onInitialize();
  }

  /**
   * Runs when the garbage collector reclaims this view, letting the presenter unregister from the
   * UI bus.
   */
  @Override
  protected void finalize() throws Throwable {
    presenter.onFinalize();
    presenter = null;
    super.finalize();
  }

  @Override
  public EventHandlerContext getEventHandlerContext() {
    return SyncApplication.getInstance().getEventHandlerContext();
  }

  @Override
  public EventBus getUIEventBus() {
    return SyncApplication.getInstance().getEventBus();
  }

  @Override
  public ResourceBundle getUIResourceBundle() {
    return SyncApplication.getInstance().getResourceBundle();
  }

  @Override
  public EventBus getLibEventBus() {
    return SyncApplication.getInstance().getContext().getEventBus();
  }

  @Override
  public ResourceBundle getLibResourceBundle() {
    return SyncApplication.getInstance().getContext().getResourceBundle();
  }

  @Override
  public void add(String message, LogType messageType, boolean highlighted) {
    try {
      Label label;
      if (highlighted) {
        // Every call loads a fresh Label from the classpath. Highlighted messages use the
        // alternate layout.
        label = (Label) FXMLLoader.load(getClass().getResource("/layouts/HighlightedLogView.fxml"));
      } else {
        label = (Label) FXMLLoader.load(getClass().getResource("/layouts/DefaultLogView.fxml"));
      }
      StringBuilder builder = new StringBuilder();
      // The id is "log" plus the type name with only its first letter upper case. For example, a
      // LogType printing as WARNING lowercases to warning and gives the id logWarning.
      builder.append("log");
      // Capitalize the first letter, rest lowercase
      String m = messageType.toString().toLowerCase();
      builder.append(m.replaceFirst(String.valueOf(m.charAt(0)),
          String.valueOf(m.charAt(0)).toUpperCase()));
      label.setId(builder.toString());
      // The text is the local time in yyyy-MM-dd HH:mm:ss form, then " - ", then the message.
      label.setText(LocalDateTime.now()
          .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
          + " - "
          + message);
      label.setWrapText(true);
      label.setManaged(true);
      this.logTextArea.getChildren().add(label);
    } catch (IOException e) {
      // Do nothing if the layout can't be loaded.
    }
  }

  @Override
  public void clear() {
    // Removes every appended label. The presenter's clear reaches the view through this method.
    logTextArea.getChildren().clear();
    System.gc();
  }
}
