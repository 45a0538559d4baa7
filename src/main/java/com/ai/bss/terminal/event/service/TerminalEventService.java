/*
 * Declares terminal event storage and lookup. It covers saving, a single lookup by probe event or
 * by customer and serial number, and time-range searches by spec and resource. Those searches come
 * either paged through an HbasePageInfo or unpaged.
 */
package com.ai.bss.terminal.event.service;

import com.ai.bss.infrastructure.protocol.HbasePageInfo;
import com.ai.bss.terminal.event.model.TerminalEvent;

import java.sql.Timestamp;
import java.util.List;

public interface TerminalEventService {
	
	void saveTerminalEvent(TerminalEvent terminalEvent);
    
    TerminalEvent findTerminalEvent(Long customerId, String terminalSN);

    TerminalEvent findTerminalEvent(TerminalEvent terminalEvent);
    
    List<TerminalEvent> findTerminalEventByStartTimeAndEndTimeForPage(Long eventSpecId, Long resourceId, Timestamp startTime, Timestamp endTime, HbasePageInfo page, String objKey);

	List<TerminalEvent> findTerminalEventByStartTimeAndEndTime(Long eventSpecId, Long resourceId, Timestamp startTime,
			Timestamp endTime);

}
