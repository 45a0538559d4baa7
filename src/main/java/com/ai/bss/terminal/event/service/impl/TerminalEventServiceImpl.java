/*
 * Implements terminal event storage and queries over two repositories: one for single lookups and
 * full lists, one for paged results. Saving stamps the current time and resolves spec names
 * through TerminalMessageSpecService before storing. Each range query is expressed as two probe
 * events, one holding the start time and one the end time. The same spec and resource filters are
 * copied into both probes, and the repositories decide how the bounds are applied.
 */
package com.ai.bss.terminal.event.service.impl;

import com.ai.bss.infrastructure.protocol.HbasePageInfo;
import com.ai.bss.terminal.event.model.TerminalEvent;
import com.ai.bss.terminal.event.repository.TerminalEventPageRepository;
import com.ai.bss.terminal.event.repository.TerminalEventRepository;
import com.ai.bss.terminal.event.service.TerminalEventPageService;
import com.ai.bss.terminal.event.service.TerminalEventService;
import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;
import com.ai.bss.terminal.message.spec.service.TerminalMessageSpecService;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TerminalEventServiceImpl implements TerminalEventService, TerminalEventPageService {

    private static final Logger log = LoggerFactory.getLogger(TerminalEventServiceImpl.class);
    
    @Autowired
    TerminalEventRepository terminalEventRepository;

    @Autowired
    TerminalEventPageRepository terminalEventPageRepository;

    @Autowired
	TerminalMessageSpecService terminalMessageSpecService;

    @Override
    public void saveTerminalEvent(TerminalEvent terminalEvent) {

        // The event time is always the server's current time, replacing whatever the caller sent.
        // The string form is formatted from the same instant in the JVM's default time zone, so
        // both fields agree.
        Timestamp eventTime = new Timestamp(System.currentTimeMillis());

        terminalEvent.setEventTime(eventTime);

        // A new formatter is created on each call, because SimpleDateFormat is not thread-safe and
        // this bean is shared.
        DateFormat sdf = new  SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        terminalEvent.setEventTimeStr(sdf.format(eventTime));

        // The message topic selects the spec, whose name and id go onto the event. Its parent
        // spec, found by upSpecId, supplies the event type name. If either lookup finds nothing,
        // those fields stay as sent and the event is still saved.
        TerminalMessageSpec terminalMessageSpec = terminalMessageSpecService.findByMessageTopic(terminalEvent.getMessageTopic());
        if (terminalMessageSpec != null) {
        	terminalEvent.setEventSpecName(terminalMessageSpec.getSpecName());
	        terminalEvent.setEventSpecId(terminalMessageSpec.getSpecId());
	        terminalMessageSpec = terminalMessageSpecService.findTerminalMessageSpecById(terminalMessageSpec.getUpSpecId());
	        if (terminalMessageSpec != null) {
		        terminalEvent.setEventTypeName(terminalMessageSpec.getSpecName());
	        }
        }
        terminalEventRepository.saveTerminalEvent(terminalEvent);
    }

    @Override
    public TerminalEvent findTerminalEvent(TerminalEvent terminalEvent) {
     // Passes the probe straight through; which of its fields act as criteria is decided by the
     // repository.
     return terminalEventRepository.findTerminalEvent(terminalEvent);
    }

    @Override
    public TerminalEvent findTerminalEvent(Long customerId, String terminalSN) {

        // Probe with only customer id and serial number set, reusing the probe-based repository
        // lookup.
        TerminalEvent terminalEvent = new TerminalEvent();
        terminalEvent.setCustomerId(customerId);
        terminalEvent.setTerminalSN(terminalSN);
        return terminalEventRepository.findTerminalEvent(terminalEvent);
    }
    
    @Override
    public List<TerminalEvent> findTerminalEventByStartTimeAndEndTimeForPage(Long eventSpecId, Long resourceId, Timestamp startTime, Timestamp endTime, HbasePageInfo page, String objKey) {

    	TerminalEvent terminalEventSt = new TerminalEvent();
    	TerminalEvent terminalEventEt = new TerminalEvent();
    	// A null id is simply not set, so that filter is left at the probe's default and both
    	// probes stay identical apart from their times.
    	if (eventSpecId != null) {
    	    terminalEventSt.setEventSpecId(eventSpecId);
    	    terminalEventEt.setEventSpecId(eventSpecId);
    	}
    	if (resourceId != null) {
    		terminalEventSt.setResourceId(resourceId);
    	    terminalEventEt.setResourceId(resourceId);
    	}
    	// Both bounds are set even when null, so an absent bound reaches the repository as a null
    	// event time on that probe.
    	terminalEventSt.setEventTime(startTime);
    	terminalEventEt.setEventTime(endTime);
    	 
        // The repository receives the page object along with objKey; the controller reads the
        // total count and row key from that page afterwards.
        return terminalEventPageRepository.findTerminalEventPage(terminalEventSt, terminalEventEt, objKey, page);
    }

	@Override
	public List<TerminalEvent> findTerminalEventByStartTimeAndEndTime(Long eventSpecId, Long resourceId, Timestamp startTime,
			Timestamp endTime) {
		TerminalEvent terminalEventSt = new TerminalEvent();
    	TerminalEvent terminalEventEt = new TerminalEvent();
    	if (eventSpecId != null) {
    	    terminalEventSt.setEventSpecId(eventSpecId);
    	    terminalEventEt.setEventSpecId(eventSpecId);
    	}
    	if (resourceId != null) {
    		terminalEventSt.setResourceId(resourceId);
    	    terminalEventEt.setResourceId(resourceId);
    	}
    	terminalEventSt.setEventTime(startTime);
    	terminalEventEt.setEventTime(endTime);
    	 
        // Builds the same probes as the paged query but returns the full list from the plain
        // repository; the CSV export uses this method.
        return terminalEventRepository.findTerminalEventList(terminalEventSt, terminalEventEt);
	}
	
	

}
