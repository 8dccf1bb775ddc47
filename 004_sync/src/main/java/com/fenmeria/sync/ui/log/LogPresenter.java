/*
 * Listens on the UI event bus for log and clear events and forwards each one to the view through
 * the view's event handler context. Registration happens in the constructor and lasts until
 * onFinalize, which also drops the view.
 */
package com.fenmeria.sync.ui.log;

import com.google.common.eventbus.Subscribe;
import com.fenmeria.sync.ui.common.events.ClearLogEvent;
import com.fenmeria.sync.ui.common.events.LogEvent;

/**
 * Presenter implementation for LogView.
 */
public class LogPresenter implements LogContract.Presenter {

  private LogContract.View view;

  public LogPresenter(LogContract.View view) {
    this.view = view;
    this.view.getUIEventBus().register(this);
  }

  @Override
  public void onInitialize() {
    // Placeholder
  }

  @Override
  public void onFinalize() {
    view.getUIEventBus().unregister(this);
    view = null;
  }

  @Subscribe
  public void onLogEvent(LogEvent event) {
    // The view is copied to a local so that the deferred lambda still has it even if onFinalize
    // later sets the field to null.
    LogContract.View current = view;
    current.getEventHandlerContext().runOnThread(() ->
        current.add(event.getMessage(), event.getType(), event.isHighlighted()));
  }

  @Subscribe
  public void onClearLogEvent(ClearLogEvent event) {
    view.getEventHandlerContext().runOnThread(this::clear);
  }

  @Override
  public void clear() {
    view.clear();
    System.gc();
  }

}
