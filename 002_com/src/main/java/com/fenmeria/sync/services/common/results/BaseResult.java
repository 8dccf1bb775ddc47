package com.fenmeria.sync.services.common.results;

/**
 * Outcome of a service call: a numeric result code, with an optional node IP and message.
 * InstallService treats 0 as success.
 */
public class BaseResult {
    /**
     * Private, so subclasses read and change it only through getResultCode and setResultCode.
     */
    private int resultCode;
    protected String nodeIP;
    protected String message;

    /**
     * nodeIP and message stay null with this constructor.
     */
    public BaseResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public BaseResult(int resultCode, String nodeIP, String message){
        this.resultCode = resultCode;
        setNodeIP(nodeIP);
        setMessage(message);
    }

    /**
     * Gets result code.
     *
     * @return the result code
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * Sets result code.
     *
     * @param resultCode the result code
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Gets node ip.
     *
     * @return the node ip
     */
    public String getNodeIP() {
        return nodeIP;
    }

    /**
     * Sets node ip.
     *
     * @param nodeIP the node ip
     */
    public void setNodeIP(String nodeIP) {
        this.nodeIP = nodeIP;
    }

    /**
     * Sets message.
     *
     * @param message the message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Gets message.
     *
     * @return the message
     */
    public String getMessage() {
        return message;
    }
}
