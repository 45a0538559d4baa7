/*
 * Holds the status codes for command events, each paired with the Chinese label shown for it:
 * success, failure and executing.
 */
package com.ai.bss.terminal.event.constant;

public class TerminalEventConsts {

    public static final String COMMAND_EVENT_STATUS_SUCCESS = "701007001";
    public static final String COMMAND_EVENT_STATUS_SUCCESS_DISPLAY = "成功";

    public static final String COMMAND_EVENT_STATUS_FAILURE = "701007002";
    public static final String COMMAND_EVENT_STATUS_FAILURE_DISPLAY = "失败";

    public static final String COMMAND_EVENT_STATUS_EXECUTING = "701007003";
    public static final String COMMAND_EVENT_STATUS_EXECUTING_DISPLAY = "执行中";



}
