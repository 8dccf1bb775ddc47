/*
 * Defines the contract between the log view, which appends or clears timestamped log lines, and
 * its presenter, which can request a clear.
 */
package com.fenmeria.sync.ui.log;

import com.fenmeria.sync.ui.common.BasePresenter;
import com.fenmeria.sync.ui.common.BaseView;
import com.fenmeria.sync.ui.common.entities.LogType;

public class LogContract {

  public interface View extends BaseView {

    void add(String message, LogType messageType, boolean highlight);

    void clear();
  }

  interface Presenter extends BasePresenter {

    void clear();
  }

}
