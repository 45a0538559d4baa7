/*
 * Exposes POST endpoints under /dmp/terminalEvent for a paged time-range search, saving an event
 * and looking up one event. Each endpoint delegates to TerminalEventService and wraps the result
 * in a response envelope. The paged search turns optional start and end strings into timestamps
 * and builds an HbasePageInfo from the client's page size and row key. After the query it reads
 * the total count and row key back from that same page object.
 */
package com.ai.bss.terminal.event.controller;

import com.ai.abc.util.datatype.TimestampUtils;
import com.ai.bss.infrastructure.protocol.HbasePageInfo;
import com.ai.bss.infrastructure.protocol.HbaseRequestParams;
import com.ai.bss.infrastructure.protocol.HbaseResponseResult;
import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.bss.terminal.event.model.TerminalEvent;
import com.ai.bss.terminal.event.model.TerminalEventDto;
import com.ai.bss.terminal.event.service.TerminalEventPageService;
import com.ai.bss.terminal.event.service.TerminalEventService;

import java.sql.Timestamp;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/dmp/terminalEvent")
public class TerminalEventController {

    @Autowired
    TerminalEventService terminalEventService;

    @Autowired
	TerminalEventPageService terminalEventPageService;
    
    @ResponseBody
    @RequestMapping(value = "/findTerminalEventForPage", method = RequestMethod.POST)
    public HbaseResponseResult findTerminalEventByStartTimeAndEndTimeForPage(@RequestBody HbaseRequestParams<TerminalEventDto> requestParams) {
    	
		// Each bound stays null when its string is empty or missing, and is passed down to the
		// service as null.
		Timestamp ts = null;
        Timestamp te = null;

        TerminalEventDto terminalEventDto = requestParams.getBusinessParams();
        if (!StringUtils.isEmpty(terminalEventDto.getStartTime())) {
        	ts = TimestampUtils.dateTimeStringToTimestamp(terminalEventDto.getStartTime());
        }
        if (!StringUtils.isEmpty(terminalEventDto.getEndTime())) {
        	te = TimestampUtils.dateTimeStringToTimestamp(terminalEventDto.getEndTime());
        }
        
		// The request's row key goes into the page object here and is also passed on its own as
		// the service's last argument.
		HbasePageInfo page = new HbasePageInfo(requestParams.getPageSize(), requestParams.getRowKey());

		List<TerminalEvent> tList = terminalEventService.findTerminalEventByStartTimeAndEndTimeForPage(terminalEventDto.getEventSpecId(), terminalEventDto.getResourceId(), ts, te, page, requestParams.getRowKey());

		// Total and row key are read from the page only after the query, so the response carries
		// whatever the lookup left in it.
		return HbaseResponseResult.sucess(page.getTotalNumber(), page.getRowKey(), tList);
    }

    @ResponseBody
    @RequestMapping(value = "/saveTerminalEvent", method = RequestMethod.POST)
    public ResponseResult saveTerminalEvent(@RequestBody TerminalEvent terminalEvent) {
    	// The service replaces the event time with the current time. It also overwrites the spec
    	// fields when the message topic matches a spec, so client values for those are not kept.
    	terminalEventService.saveTerminalEvent(terminalEvent);
        return ResponseResult.sucess();
    }

    @ResponseBody
    @RequestMapping(value = "/findTerminalEventDetail", method = RequestMethod.POST)
    public ResponseResult findTerminalEventDetail(@RequestBody TerminalEventDto terminalEventDto) {
        // Builds a probe event with only spec id, resource id and, if given, event time set, and
        // hands it to the service for the lookup.
        TerminalEvent terminalEvent = new TerminalEvent();
        terminalEvent.setEventSpecId(terminalEventDto.getEventSpecId());
        terminalEvent.setResourceId(terminalEventDto.getResourceId());
        if (terminalEventDto.getEventTime() != null) {
            // eventTime arrives as epoch milliseconds, so 1700000000000 becomes a Timestamp for
            // that instant; when it is absent the probe carries no time.
            terminalEvent.setEventTime(new Timestamp(terminalEventDto.getEventTime().longValue()));
        }
        terminalEvent = terminalEventService.findTerminalEvent(terminalEvent);
        return ResponseResult.sucess(terminalEvent);
    }

}
