/*
 * Writes the terminal events that match the DTO's filters to the given servlet response as a
 * downloadable file.
 */
package com.ai.bss.terminal.event.service;

import com.ai.bss.terminal.event.model.TerminalEventDto;

import javax.servlet.http.HttpServletResponse;

public interface TerminalEventExportService {

    void downloadTerminalEventInfo(TerminalEventDto terminalEventDto, HttpServletResponse response);

}
