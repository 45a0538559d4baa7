/*
 * Stores and looks up terminal events, adding a save, a single lookup and an unpaged filtered list
 * to the paging queries. Both reads order by id.
 */
package com.ai.bss.terminal.event.repository;

import com.ai.bss.terminal.event.model.TerminalEvent;

import java.util.List;

import org.springframework.data.domain.Example;
import org.springframework.data.jpa.repository.JpaRepository;

public interface TerminalEventRepository extends JpaRepository<TerminalEvent, Long>, TerminalEventPageRepository {

    default void saveTerminalEvent(TerminalEvent terminalEvent) {
        save(terminalEvent);
    }

    /** The first stored event equal to the probe in every field it sets, or null. */
    default TerminalEvent findTerminalEvent(TerminalEvent terminalEvent) {
        // Example matching compares only the probe's non-null fields. Taking the first value by id
        // gives null when nothing matches.
        return findBy(Example.of(terminalEvent), query -> query.sortBy(ROW_KEY_ORDER).firstValue());
    }

    default List<TerminalEvent> findTerminalEventList(TerminalEvent terminalEventSt, TerminalEvent terminalEventEt) {
        // Same filter as the pages, but unbounded: every match in one list.
        return findAll(TerminalEventPageRepository.filter(terminalEventSt, terminalEventEt), ROW_KEY_ORDER);
    }
}
