/*
 * Builds a CSV export of terminal events. It parses the optional time bounds and loads all
 * matching events unpaged through TerminalEventService. Each event becomes one comma-joined line,
 * and the lines are passed with a Chinese header row to ExportCsvUtils, which writes them to the
 * servlet response. When no event matches, nothing is written and the method returns normally.
 */
package com.ai.bss.terminal.event.service.impl;

import com.ai.abc.util.datatype.TimestampUtils;
import com.ai.bss.infrastructure.util.ExportCsvUtils;
import com.ai.bss.terminal.event.model.TerminalEvent;
import com.ai.bss.terminal.event.model.TerminalEventDto;
import com.ai.bss.terminal.event.service.TerminalEventExportService;
import com.ai.bss.terminal.event.service.TerminalEventService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TerminalEventExportServiceImpl implements TerminalEventExportService {

    private static final Logger log = LoggerFactory.getLogger(TerminalEventExportServiceImpl.class);

    @Autowired
    TerminalEventService terminalEventService;

    @Override
    public void downloadTerminalEventInfo(TerminalEventDto terminalEventDto, HttpServletResponse response) {

    	Timestamp ts = null;
        Timestamp te = null;

        if (!StringUtils.isEmpty(terminalEventDto.getStartTime())) {
        	ts = TimestampUtils.dateTimeStringToTimestamp(terminalEventDto.getStartTime());
        }
        if (!StringUtils.isEmpty(terminalEventDto.getEndTime())) {
        	te = TimestampUtils.dateTimeStringToTimestamp(terminalEventDto.getEndTime());
        }
        
        List<TerminalEvent> terminalEventList = terminalEventService.findTerminalEventByStartTimeAndEndTime(terminalEventDto.getEventSpecId(), terminalEventDto.getResourceId(), ts, te);
        List<String> csvList = new ArrayList<>();
        // A null or empty result skips the export entirely, which leaves the response uncommitted
        // so the controller answers with a success result.
        if (null != terminalEventList && terminalEventList.size() > 0) {
        	for (TerminalEvent terminalEvent : terminalEventList) {
        		// Columns follow the header order: time, type name, spec name, event id, detail.
        		// The three text fields go through csvField, and every line ends with a trailing
        		// comma.
        		StringBuffer lineData = new StringBuffer().append(terminalEvent.getEventTimeStr()).append(",")
        												  .append(csvField(terminalEvent.getEventTypeName())).append(",")
        												  .append(csvField(terminalEvent.getEventSpecName())).append(",")
        												  .append(terminalEvent.getTerminalEventId()).append(",")
        												  .append(csvField(terminalEvent.getDetailInfo())).append(",");
        		csvList.add(lineData.toString());
        	}
        	
        	String sTitle = "消息时间,消息类型,事件,消息ID,消息内容";
        	// A false return from the utility becomes an exception, which the controller logs and
        	// reports as an error.
        	if(!ExportCsvUtils.exportFile("export", sTitle, csvList, 1000000, response)){
	        	log.error("生成csv文件失败");
	        	throw new IllegalStateException("生成csv文件失败");
	        }
        }
    }

    /** Quotes a field that holds a comma, a quote or a line break, doubling its quotes. */
    private static String csvField(String value) {
        // Null passes through unchanged and plain text stays as is; for example, a,"b becomes
        // "a,""b" with surrounding quotes.
        return value == null || !StringUtils.containsAny(value, ",\"\r\n") ? value : "\"" + value.replace("\"", "\"\"") + "\"";
    }
}
