/*
 * Declares no methods, so it adds no behaviour to an implementing class.
 */
package com.ai.bss.terminal.event.service;

public interface TerminalEventPageService {

}
