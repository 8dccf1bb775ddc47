/*
 * A JavaFX screen that runs maintenance actions over SSH, through JSch, against the node the
 * presenter currently points at. One button uploads a chosen .sys file over SFTP and then runs a
 * decrypt, extract and install command on the device while a modal progress window is shown.
 * Another restarts a VNC service on the device and then launches a local viewer, and a third stops
 * the app, removes a file on the SD card, syncs and powers off. Each action opens its own root
 * session on port 22 and disconnects it in a finally, taking host, model name and model id from
 * presenter.getNode(); initialize must run first because it creates that presenter.
 */
package com.fenmeria.sync.ui.tools;

import com.google.common.eventbus.EventBus;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import com.jcraft.jsch.SftpProgressMonitor;
import com.fenmeria.sync.business.common.entities.ToolsData;
import com.fenmeria.sync.business.language.LanguageInterface;
import com.fenmeria.sync.business.log.LogInterface;
import com.fenmeria.sync.business.salesmerge.SalesMergeInterface;
import com.fenmeria.sync.business.sync.SyncInterface;
import com.fenmeria.sync.business.tools.ToolsInterface;
import com.fenmeria.sync.common.EventHandlerContext;
import com.fenmeria.sync.common.Language;
import com.fenmeria.sync.log.LogLevel;
import com.fenmeria.sync.ui.SyncApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;

/**
 * Implements the View side of ToolsContract; the presenter is created in initialize and released
 * in finalize, and most context getters delegate to the SyncApplication singleton.
 */
public class ToolsView implements ToolsContract.View {
  private ToolsContract.Presenter presenter;
  private String defaultDirectory = "";
  /**
   * Remembers the folder of the last chosen update file so the next chooser opens there; an empty
   * value means the user's home directory is used instead.
   */
  private String updateDirectory = "";
  @FXML
  private Button updateNEO;
  @FXML
  private Button enableVNC;
  @FXML
  private Button resetSD;
  /**
   * Used both as the progress bar's preferred width and as the width of its 400 by 50 window.
   */
  private final static int PROGRESS_BAR_WIDTH = 400;
  /**
   * Progress window of the running SFTP transfer; the transfer thread retitles and closes it only
   * through Platform.runLater, and those calls run on the JavaFX thread, which stays inside the
   * calling handler until showAndWait starts its nested loop, by which time this field has been
   * assigned.
   */
  private Stage stage = null;

  @FXML
  public void initialize() {
    // The presenter must exist before setButtonsDisabled, which reads presenter.getNode(); all
    // three buttons start disabled.
    presenter = new ToolsPresenter(this);
    setButtonsDisabled(true);
    updateNEO.setOnAction((event) -> {
      int index;
      // Set default directory for file chooser
      if (updateDirectory.isEmpty()) {
        updateDirectory = System.getProperty("user.home");
      }
      FileChooser fileChooser = new FileChooser();
      // Set file chooser title
      fileChooser.setTitle("File Chooser");
      // Set file initial directory
      fileChooser.setInitialDirectory(new File(updateDirectory));
      //Set extension filter
      fileChooser.getExtensionFilters().addAll(
        new FileChooser.ExtensionFilter("SYS", "*.sys"));
      // Get file from file chooser
      File file = fileChooser.showOpenDialog(SyncApplication.getInstance().getStage());
      if (file != null) {
        index = file.getAbsolutePath().lastIndexOf("/");
        int index2 = file.getAbsolutePath().lastIndexOf("\\");
        updateDirectory = file.getAbsolutePath().substring(0, (index > index2) ? index : index2);
        String filePath = file.getAbsolutePath();
        ResourceBundle resourceBundle = getUIResourceBundle();
        try {
          // Blocks this handler until the progress window closes; a connection failure or an error
          // rethrown from the transfer thread lands in the catch below.
          SftpTransfer(filePath);
        } catch (Exception e) {
          // Shows the same tools.exec.vnc.* texts that the VNC action uses for a failed
          // connection.
          Alert alert = new Alert(Alert.AlertType.ERROR);
          alert.setResizable(true);
          alert.setTitle(resourceBundle.getString("tools.exec.vnc.error"));
          alert.setHeaderText(resourceBundle.getString("tools.exec.vnc.no.connect"));
          alert.setContentText(resourceBundle.getString("tools.exec.vnc.no.check"));
          alert.showAndWait()
            .ifPresent(rs -> {
              if (rs == ButtonType.OK) {
                alert.close();
              }
            });
        }
      }
    });
    // Labels come from FXML and are uppercased once after loading.
    updateNEO.setText(updateNEO.getText().toUpperCase());

    enableVNC.setOnAction((ActionEvent event) -> {
      ResourceBundle resourceBundle = getUIResourceBundle();
      try {
        // Quote the password so the remote shell receives it as a single literal argument
        String password = String.valueOf(SyncApplication.getInstance().getLoguedUserPassword());
        // The && chain runs stop only if chmod succeeds, and start only if stop succeeds; the
        // escaping closes the quote, emits a quoted apostrophe and reopens it, so a password like
        // it's becomes 'it'\''s'.
        ChannelExec("chmod 755 /etc/init.d/vnc && /etc/init.d/vnc stop && /etc/init.d/vnc start "
          + "'" + password.replace("'", "'\\''") + "'");
      } catch (Exception e) {
        Alert alert = new Alert(Alert.AlertType.ERROR);
        alert.initModality(Modality.APPLICATION_MODAL);
        alert.setResizable(true);
        alert.setTitle(resourceBundle.getString("tools.exec.vnc.error"));
        alert.setHeaderText(resourceBundle.getString("tools.exec.vnc.no.connect"));
        alert.setContentText(resourceBundle.getString("tools.exec.vnc.no.check"));
        alert.showAndWait()
          .ifPresent(rs -> {
            if (rs == ButtonType.OK) {
              alert.close();
            }
          });
      }
    });
    enableVNC.setText(enableVNC.getText().toUpperCase());

    // Asks for confirmation first, then runs the reset commands, and finally shows either a
    // success alert or an error alert.
    resetSD.setOnAction(event -> {
      ResourceBundle resourceBundle = getUIResourceBundle();
      try {
        Alert alert = new Alert(Alert.AlertType.INFORMATION);
        alert.setTitle("SD CARD");
        alert.setHeaderText(resourceBundle.getString("tools.exec.reset.equipo") + presenter.getNode().getIpAddress());
        alert.setContentText(resourceBundle.getString("tools.exec.reset.format.init"));
        alert.setResizable(true);
        // Replacing the default buttons adds CANCEL; only OK goes on to touch the device.
        alert.getButtonTypes().setAll(ButtonType.OK, ButtonType.CANCEL);
        alert.initModality(Modality.APPLICATION_MODAL);
        alert.showAndWait()
          .ifPresent(rs -> {
            if (rs == ButtonType.OK) {
              try {
                // Commands run in this order, each on its own exec channel in one session, and
                // each finishes before the next starts, so sync flushes writes before poweroff.
                executeCommands(new String[]{
                  "/bin/touch /tmp/NTAWD"
                  , "/bin/sh /etc/init.d/apprun stop"
                  , "/bin/rm -f /mnt/sdcard/ACK"
                  , "/bin/sync"
                  , "/sbin/poweroff"
                });
              } catch (Exception e) {
                // On failure the confirmation is closed and the error shown, and return skips the
                // success alert.
                alert.close();
                Alert alert2 = new Alert(Alert.AlertType.ERROR);
                alert2.initModality(Modality.APPLICATION_MODAL);
                alert2.setResizable(true);
                alert2.setTitle(resourceBundle.getString("tools.exec.resetSD.error"));
                alert2.setHeaderText(resourceBundle.getString("tools.exec.resetSD.no.connect"));
                alert2.setContentText(resourceBundle.getString("tools.exec.resetSD.no.check"));
                alert2.showAndWait()
                  .ifPresent(rs2 -> {
                    if (rs2 == ButtonType.OK) {
                      alert2.close();
                    }
                  });
                return;
              }
              alert.close();
              Alert alert3 = new Alert(Alert.AlertType.INFORMATION);
              alert3.setTitle("SD CARD");
              alert3.setHeaderText(resourceBundle.getString("tools.exec.reset.equipo") + presenter.getNode().getIpAddress());
              alert3.setContentText(resourceBundle.getString("tools.exec.reset.format"));
              alert3.setResizable(true);
              alert3.initModality(Modality.APPLICATION_MODAL);
              alert3.showAndWait()
                .ifPresent(rs2 -> {
                  if (rs2 == ButtonType.OK) {
                    alert3.close();
                  }
                });
            }
          });
      } catch (Exception e) {
        // Catches failures raised before or while the confirmation is shown, for example when
        // presenter.getNode() fails while building the header.
        Alert alert = new Alert(Alert.AlertType.ERROR);
        alert.initModality(Modality.APPLICATION_MODAL);
        alert.setResizable(true);
        alert.setTitle(resourceBundle.getString("tools.exec.resetSD.error"));
        alert.setHeaderText(resourceBundle.getString("tools.exec.resetSD.no.connect"));
        alert.setContentText(resourceBundle.getString("tools.exec.resetSD.no.check"));
        alert.showAndWait()
          .ifPresent(rs -> {
            if (rs == ButtonType.OK) {
              alert.close();
            }
          });
      }
    });
    resetSD.setText(resetSD.getText().toUpperCase());

    // Called only after all handlers are wired, so the presenter can safely enable the buttons.
    presenter.onInitialize();

  }

  @Override
  protected void finalize () throws Throwable {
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
  public SyncInterface getSync() {
    return SyncApplication.getInstance().getContext().getSyncInterface();
  }

  @Override
  public SalesMergeInterface getSalesMerge() {
    return SyncApplication.getInstance().getContext().getSalesMergeInterface();
  }

  @Override
  public ToolsInterface getTools() {
    return SyncApplication.getInstance().getContext().getToolsInterface();
  }

  @Override
  public LanguageInterface getLanguage() {
    return SyncApplication.getInstance().getContext().getLanguageInterface();
  }

  @Override
  public LogInterface getLog() { return SyncApplication.getInstance().getContext().getLogInterface(); }

  /**
   * These three callbacks are left empty, so data pushed by the presenter leaves this screen
   * unchanged.
   */
  @Override
  public void setLanguages(List<Language> languages)  {

  }

  @Override
  public void setLogLevels(List<LogLevel> logLevels)  {

  }

  @Override
  public void setToolsData(ToolsData toolsData) {

  }

  @Override
  public void setButtonsDisabled(boolean disabled) {
    // VNC always follows the flag, while update and reset are always disabled for model id "4",
    // compared case-insensitively.
    enableVNC.setDisable(disabled);
    try {
      if (presenter.getNode().getModelId().equalsIgnoreCase("4")) {
        updateNEO.setDisable(true);
        resetSD.setDisable(true);
      } else {
        updateNEO.setDisable(disabled);
        resetSD.setDisable(disabled);
      }
    } catch (Exception e) {
      // If the node or its model id cannot be read, update and reset simply follow the flag.
      updateNEO.setDisable(disabled);
      resetSD.setDisable(disabled);
    }
  }

  @Override
  public void showValidationError(String title, String subTitle, String inputErrors) {
    Alert alert = new Alert(Alert.AlertType.ERROR);
    alert.setTitle(title);
    alert.setHeaderText(subTitle);
    alert.setContentText(inputErrors);
    alert.showAndWait();
  }

  @Override
  public boolean showConfirmation(String title, String subTitle, String content) {
    Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
    alert.setTitle(title);
    alert.setHeaderText(subTitle);
    alert.setContentText(content);
    // Returns true unless the chosen button is a cancel button; closing the dialog window yields
    // the CANCEL result, so it counts as a refusal.
    return ! alert.showAndWait().get().getButtonData().isCancelButton();
  }

  @Override
  public void showInformation(String title, String subTitle, String content) {
    Alert alert = new Alert(Alert.AlertType.INFORMATION);
    alert.setTitle(title);
    alert.setHeaderText(subTitle);
    alert.setContentText(content);
    alert.showAndWait();
  }

  /**
   * Runs one command line on the device and polls its output until the channel closes; exit status
   * 0 shows a success alert and starts the local viewer, and any other status shows an error
   * alert. Every failure is rethrown as RuntimeException, and the session is always disconnected.
   */
  public void ChannelExec(String commands) throws Exception {
    JSch jsch = new JSch();

    String host = presenter.getNode().getIpAddress();
    String ModelName = presenter.getNode().getModelName();
    String ModelId = presenter.getNode().getModelId();
    String user = "root";
    Session session = jsch.getSession(user, host, 22);
    // Devices not listed in known_hosts are accepted without a prompt.
    session.setConfig("StrictHostKeyChecking", "no");
    session.setConfig("HashKnownHosts", "no");
    session.setConfig("reconnect", "yes");
    // Connect and socket reads give up after 2000 ms.
    session.setTimeout(2000);
    session.setPassword("<ssh-password>");
    try {
      // A fresh session is never connected, so connect always runs; on failure the session is
      // disconnected and the JSchException wrapped.
      if (!session.isConnected()) {
        session.connect();
      }
    } catch (JSchException e) {
      session.disconnect();
      throw new RuntimeException(e);
    }

    JLabel labelReturn = new JLabel();
    ResourceBundle resourceBundle = getUIResourceBundle();

    try {
      try {
        ChannelExec channel = (ChannelExec)session.openChannel("exec");
        channel.setCommand(commands);
        if (!channel.isConnected()) {
          channel.connect();
        }
        // Polls with available() so the loop can notice channel closure instead of blocking in
        // read.
        byte[] buffer = new byte[1024];
        InputStream in = channel.getInputStream();
        boolean bModelOK = false;
        while(true){
          if (in.available() >0 ) {
            int bytesRead = in.read(buffer, 0, 1024);
            if (bytesRead >= 0) {
              String sRes = new String(buffer,0,bytesRead);
              // Output is echoed only once a chunk contains the model name and id joined by a
              // space, for example "X 4" for name " X " and id "4"; earlier chunks are dropped
              // after a 200 ms pause, and once matched every later chunk is printed.
              String sValue = ModelName.trim().concat(" ").concat(ModelId.trim());
              if(!bModelOK) {
                if(sRes.contains(sValue)) {
                  bModelOK = true;
                  System.out.print(sRes);
                  continue;
                } else {
                  bModelOK = false;
                  try { Thread.sleep(200); } catch (Exception ee) {}
                }
              } else {
                System.out.print(sRes);
                continue;
              }
            }
          }
          // After closure, remaining buffered bytes are drained before the exit status is read.
          if(channel.isClosed()){
            if(in.available() > 0) {
              continue;
            }
            System.out.println("exit-status: " + channel.getExitStatus());
            if(channel.getExitStatus() == 0) {  // VNC activado
              Alert alert = new Alert(Alert.AlertType.INFORMATION);
              alert.setTitle("VNC");
              alert.setHeaderText(resourceBundle.getString("tools.exec.vnc.equipo") + host);
              alert.setContentText(resourceBundle.getString("tools.exec.vnc.activado"));
              alert.setResizable(true);
              alert.initModality(Modality.APPLICATION_MODAL);
              alert.showAndWait()
                .ifPresent(rs -> {
                  if (rs == ButtonType.OK) {
                    alert.close();
                  }
                });
              // Launch the VNC viewer from a separate thread
              Thread t = new Thread() {
                @Override
                public void run() {
                  try {
                    if (System.getProperty("os.name").toLowerCase().startsWith("windows")) {
                      Runtime.getRuntime().exec("C:\\VENDOR\\java\\jre\\bin\\javaw.exe -jar C:\\VENDOR\\RemoteTool\\vnc.jar -host " + host);
                    } else {
                      Runtime.getRuntime().exec("/usr/bin/java -jar /home/user/NetBeansProjects/RemoteTool/UI/resources/app/vnc.jar -host " + host);
                    }
                  } catch (IOException e) {
                    // Dialogs must be created on the JavaFX thread
                    Platform.runLater(() -> {
                      Alert alert = new Alert(Alert.AlertType.INFORMATION);
                      alert.setTitle("VNC");
                      alert.setHeaderText("VNC no instalado");
                      alert.setContentText("Por favor, reinstale la Suite Aplication de NEO.");
                      alert.showAndWait()
                        .ifPresent(rs -> {
                          if (rs == ButtonType.OK) {
                            alert.close();
                          }
                        });
                    });
                  }
                }
              };
              t.start();
              try {
                // Waits only until exec returns after starting the process, not until the viewer
                // exits.
                t.join();
              } catch (InterruptedException e) {
                throw new RuntimeException(e);
              }

            } else { // Error al activar VNC
              Alert alert = new Alert(Alert.AlertType.ERROR);
              alert.setTitle("VNC");
              alert.setHeaderText(resourceBundle.getString("tools.exec.vnc.equipo") + host);
              alert.setContentText(resourceBundle.getString("tools.exec.vnc.no.activado"));
              alert.setResizable(true);
              alert.initModality(Modality.APPLICATION_MODAL);
              alert.showAndWait()
                .ifPresent(rs -> {
                  if (rs == ButtonType.OK) {
                    alert.close();
                  }
                });
            }
            // Only the channel is closed here; the session is closed in the finally.
            channel.disconnect();
            break;
          }
          // Waits 200 ms between polls when no output is pending.
          try { Thread.sleep(200); } catch (Exception ee) {}
        }
      } catch (JSchException e) {
        throw new RuntimeException(e);
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    } catch (Exception e) {
      throw new RuntimeException(e);
    } finally {
      session.disconnect();
    }
  }


  /**
   * Runs each command in sequence over one session with no timeout, reading its stdout and then
   * its stderr before opening the next channel.
   */
  private void executeCommands(@NotNull String[] commands) throws Exception {
    JSch jsch = new JSch();

    String host = presenter.getNode().getIpAddress();
    String user = "root";
    Session session = jsch.getSession(user, host, 22);
    session.setConfig("StrictHostKeyChecking", "no");
    session.setConfig("HashKnownHosts", "no");
    session.setPassword("<ssh-password>");
    session.connect();
    try {
    for (String command : commands) {

      ChannelExec channel = (ChannelExec)session.openChannel("exec");
      channel.setCommand(command);

      System.out.println("command: " + command);

      // Streams are fetched before connect so that output written right away is captured.
      InputStream in = channel.getInputStream();
      InputStream err = channel.getErrStream();

      channel.connect();

      // stdout is read until the channel closes, and stderr is read afterwards from what was
      // buffered; the exit status is printed once for each stream.
      readChannelOutput(channel, in);
      readChannelOutput(channel, err);

      channel.disconnect();

    }
    } finally {
      session.disconnect();
    }

  }

  /**
   * Echoes the stream to stdout, sleeping 1000 ms whenever nothing is pending, and returns only
   * once the channel is closed and the stream is empty.
   */
  private void readChannelOutput(ChannelExec channel,
                                 @NotNull InputStream input)
    throws Exception{

    byte[] tmp = new byte[1024];

    while(true){
      if (input.available() > 0) {
        int i = input.read(tmp, 0, 1024);
        if(i >= 0){
          System.out.print(new String(tmp, 0, i));
          continue;
        }
      }
      if(channel.isClosed()){
        if(input.available() > 0) {
          continue;
        }
        System.out.println("Exit status: " +
        channel.getExitStatus());
        break;
      }

      Thread.sleep(1000);
    }
  }

  /**
   * Uploads the file on a background thread; the same thread runs the install command from the
   * upload's end callback. Meanwhile the caller blocks in a modal progress window that the thread
   * closes when it finishes, and any error it recorded is rethrown.
   */
  public void SftpTransfer(String filePath) throws Exception  {
    JSch jsch = new JSch();
    String host = presenter.getNode().getIpAddress();
    String ModelName = presenter.getNode().getModelName();
    String ModelId = presenter.getNode().getModelId();
    String user = "root";
    Session session = jsch.getSession(user, host, 22);

    session.setConfig("StrictHostKeyChecking", "no");
    session.setConfig("HashKnownHosts", "no");
    session.setConfig("reconnect", "yes");
    session.setTimeout(2000);
    session.setPassword("<ssh-password>");
    try {
      if (!session.isConnected()) {
        session.connect();
      }
    } catch (JSchException e) {
      session.disconnect();
      throw new RuntimeException(e);
    }

    // Used as the denominator that turns transferred byte counts into upload progress.
    long fileSize = new File(filePath).length();

    //Create a progress bar
    ProgressBar progressBar = new ProgressBar();
    progressBar.setPrefWidth(PROGRESS_BAR_WIDTH);

    //Remote destination of the update file
    String remotePath = "/mnt/sdcard/upd_neo.tar.gz";

    ResourceBundle resourceBundle = getUIResourceBundle();

    // A one-slot array lets the lambda hand an exception back; it is assigned before the finally
    // posts stage.close, so it is set by the time showAndWait returns.
    final Exception[] transferError = new Exception[1];
    Thread transferThread = new Thread(()->{
      try {
        ChannelSftp sftpChannel = (ChannelSftp) session.openChannel("sftp");
        sftpChannel.connect();

        sftpChannel.put(filePath, remotePath, new SftpProgressMonitor() {
          double progress;
          @Override
          public void init(int op, String src, String dest, long max) {

          }

          @Override
          public boolean count(long count) {

            // Actualizar barra de progreso
            progress += ((double) count / fileSize) * 0.8 + 0.00000001;

            // Ejecutar acciones en el hilo de JavaFX
            Platform.runLater(() -> {
              progressBar.setProgress(progress);
            });
            return true;
          }

          @Override
          public void end() {
            // Snaps to exactly 0.8 whatever rounding accumulated during the upload.
            progress = 0.8;
            // Ejecutar acciones en el hilo de JavaFX
            Platform.runLater(() -> {
              progressBar.setProgress(progress);
            });

            try {

              try {

                ChannelExec channel = (ChannelExec) session.openChannel("exec");
                boolean bModelOK = false;
                Platform.runLater(() -> {
                  stage.setTitle(resourceBundle.getString("tools.sftp.update.finish"));
                });
                // Decrypts the archive, extracts it into /tmp, deletes it and runs the extracted
                // script, each step only if the one before it succeeded.
                String cmd = "openssl enc -d -aes256 -md md5 -k <update-key> -in " + remotePath + " | tar xz -C /tmp/ && rm " + remotePath + " && sh /tmp/NEO_update.sh";
                channel.setCommand(cmd);
                if (!channel.isConnected()) {
                  channel.connect();
                }
                double prg = 0.0;
                byte[] buffer = new byte[1024];
                InputStream in = channel.getInputStream();
                while (true) {
                  if (in.available() > 0) {
                    int bytesRead = in.read(buffer, 0, 1024);
                    if (bytesRead >= 0) {
                      // prg grows by 0.01 on every chunk, matched or not, and is added to progress
                      // cumulatively, so three matched chunks add 0.01 + 0.02 + 0.03 = 0.06 and
                      // take the bar from 0.8 to 0.86.
                      prg += 0.01;
                      String sRes = new String(buffer, 0, bytesRead);
                      String sValue = ModelName.trim().concat(" ").concat(ModelId.trim());
                      // Until a chunk contains the model name and id, the window title shows the
                      // error text and each chunk costs a 1 s pause; the matched chunk and all
                      // later ones become the window title.
                      if (!bModelOK) {
                        if (sRes.contains(sValue)) {
                          bModelOK = true;
                        } else {
                          bModelOK = false;
                          Platform.runLater(() -> {
                            stage.setTitle(resourceBundle.getString("tools.sftp.error"));
                          });

                          try {
                            Thread.sleep(1000);
                          } catch (Exception ignored) {
                          }
                        }
                      }
                      if (bModelOK) {
                        System.out.print(sRes);
                        Platform.runLater(() -> {
                          stage.setTitle(sRes);
                        });
                        progress += prg;
                        // Actualizar barra de progreso
                        // Ejecutar acciones en el hilo de JavaFX
                        Platform.runLater(() -> {
                          progressBar.setProgress(progress);
                        });
                        continue;
                      }
                    }
                  }
                  if (channel.isClosed()) {
                    if (in.available() > 0) {
                      continue;
                    }
                    System.out.println("exit-status: " + channel.getExitStatus());
                    // A non-zero status is thrown out of the end callback and out of put, and the
                    // transfer thread's catch records it for the caller.
                    if (channel.getExitStatus() != 0) {
                      channel.disconnect();
                      throw new RuntimeException("exit-status: " + channel.getExitStatus());
                    }
                    // Actualizar barra de progreso
                    // Ejecutar acciones en el hilo de JavaFX
                    Platform.runLater(() -> {
                      progressBar.setProgress(1);
                    });
                    Platform.runLater(() -> {
                      stage.setTitle(resourceBundle.getString("tools.sftp.update.finish"));
                    });
                    channel.disconnect();
                    break;
                  }
                  try {
                    Thread.sleep(1000);
                  } catch (Exception ignored) {
                  }
                }
              } catch (JSchException e) {
                throw new RuntimeException(e);
              } catch (IOException e) {
                throw new RuntimeException(e);
              }

            } catch (Throwable e) {
              throw e;
            }
          }
        });
      } catch (SftpException e) {
        transferError[0] = e;
      } catch (Exception e) {
        transferError[0] = e;
      } finally {
        // Runs on every outcome, so the session is closed and the progress window closed, which
        // ends the caller's showAndWait.
        session.disconnect();
        Platform.runLater(() -> {
          stage.close();
        });
      }

    });
    // Ejecutar el hilo de transferencia
    transferThread.start();

    // Crear la interfaz gráfica
    VBox root = new VBox(10);
    // The window holds only the progress bar.
    root.getChildren().addAll(progressBar);

    Scene scene = new Scene(root, PROGRESS_BAR_WIDTH, 50);

    stage =new Stage();;
    stage.setScene(scene);
    stage.setTitle(resourceBundle.getString("tools.sftp.aguarde"));
    stage.setResizable(false);
    stage.setAlwaysOnTop(true);
    // Consuming the close request keeps the user from dismissing the window; only the transfer
    // thread closes it.
    stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
      @Override
      public void handle(WindowEvent windowEvent) {
        windowEvent.consume();
      }
    });

    // A new stage is never showing yet, so the window is always application-modal.
    if (!stage.isShowing()) {
      stage.initModality(Modality.APPLICATION_MODAL);
    }
    // While blocked here, the nested event loop applies the progress and title updates posted by
    // the transfer thread.
    stage.showAndWait();
    stage.close();
    // Hands the recorded transfer failure to the button handler, which shows the error alert.
    if (transferError[0] != null) {
      throw transferError[0];
    }
  }
}
