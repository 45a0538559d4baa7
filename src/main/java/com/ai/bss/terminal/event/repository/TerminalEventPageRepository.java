/*
 * Pages terminal events by row key, where the row key is terminalEventId. filter turns two probe
 * events into a criteria query. findTerminalEventPage counts every match, then reads from the row
 * key on in id order, fetching one row beyond the page so that row's id can start the next page.
 * The probes are read when the query runs, and neither may be null.
 */
package com.ai.bss.terminal.event.repository;

import com.ai.bss.infrastructure.protocol.HbasePageInfo;
import com.ai.bss.terminal.event.model.TerminalEvent;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.Predicate;

import org.apache.commons.lang.StringUtils;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface TerminalEventPageRepository extends JpaSpecificationExecutor<TerminalEvent> {

    /**
     * Ascending id order, which paging needs to agree with the greater-or-equal row-key bound;
     * otherwise rows would be skipped or repeated.
     */
    Sort ROW_KEY_ORDER = Sort.by("terminalEventId");

    /** Events of terminalEventSt's spec and resource, from its eventTime to terminalEventEt's; each bound only where set. */
    static Specification<TerminalEvent> filter(TerminalEvent terminalEventSt, TerminalEvent terminalEventEt) {
        return (root, query, builder) -> {
            List<Predicate> predicates = new ArrayList<>();
            if (terminalEventSt.getEventSpecId() != null) {
                predicates.add(builder.equal(root.get("eventSpecId"), terminalEventSt.getEventSpecId()));
            }
            if (terminalEventSt.getResourceId() != null) {
                predicates.add(builder.equal(root.get("resourceId"), terminalEventSt.getResourceId()));
            }
            if (terminalEventSt.getEventTime() != null) {
                predicates.add(builder.greaterThanOrEqualTo(root.<Timestamp>get("eventTime"), terminalEventSt.getEventTime()));
            }
            if (terminalEventEt.getEventTime() != null) {
                predicates.add(builder.lessThanOrEqualTo(root.<Timestamp>get("eventTime"), terminalEventEt.getEventTime()));
            }
            // With no predicates, the empty conjunction is true, so every event matches.
            return builder.and(predicates.toArray(new Predicate[0]));
        };
    }

    /** The page from rowKey on; sets the page's total number and the row key of the next page (null on the last). */
    default List<TerminalEvent> findTerminalEventPage(TerminalEvent terminalEventSt, TerminalEvent terminalEventEt, String rowKey, HbasePageInfo page) {
        Specification<TerminalEvent> spec = filter(terminalEventSt, terminalEventEt);
        // Counted before the row-key bound is added, so the total is the same on every page.
        page.setTotalNumber(count(spec));
        if (StringUtils.isNotEmpty(rowKey)) {
            // A row key that is not a number throws NumberFormatException.
            Long firstRow = Long.valueOf(rowKey);
            spec = spec.and((root, query, builder) -> builder.ge(root.get("terminalEventId"), firstRow));
        }
        // Always page 0, since the row key sets the start. The copy lets the extra row be removed.
        List<TerminalEvent> rows = new ArrayList<>(findAll(spec, PageRequest.of(0, page.getPageSize() + 1, ROW_KEY_ORDER)).getContent());
        // With page size 2 and ids 5, 6, 7, id 7 is removed and becomes the row key, and 5 and 6
        // are returned. Two or fewer rows give null.
        page.setRowKey(rows.size() > page.getPageSize() ? String.valueOf(rows.remove(page.getPageSize()).getTerminalEventId()) : null);
        return rows;
    }
}
