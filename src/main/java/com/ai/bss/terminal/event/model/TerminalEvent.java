/*
 * JPA entity for one row of terminal_event: the terminal, customer and topic of an event, its spec
 * and type names, its time, and a detail text.
 */
package com.ai.bss.terminal.event.model;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "terminal_event")
public class TerminalEvent {

    /** Also the row key of the event pages. */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long terminalEventId;

    /**
     * The spec and type names are stored on the event itself, so reading an event needs no spec
     * lookup.
     */
    private Long eventSpecId;
    private String eventSpecName;
    private String eventTypeName;
    private Long resourceId;
    private Long customerId;
    private String terminalSN;
    private String messageTopic;
    private Timestamp eventTime;
    /**
     * The test expects this to be eventTime to the second, as yyyy-MM-dd HH:mm:ss.
     */
    private String eventTimeStr;

    @Lob
    private String detailInfo;
}
