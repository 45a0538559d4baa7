/*
 * Request filter for event queries: a string time range, spec, resource and customer ids, and an
 * exact time.
 */
package com.ai.bss.terminal.event.model;

import lombok.Data;

@Data
public class TerminalEventDto {

    /** yyyy-MM-dd HH:mm:ss */
    private String startTime;
    private String endTime;
    private Long eventSpecId;
    private Long resourceId;
    private Long customerId;
    /** Epoch millis. */
    private Long eventTime;
}
