/*
 * Drives the terminal event endpoints through MockMvc against in-memory H2. It checks saving with
 * spec lookup, row-key paging with time bounds, the detail lookup, CSV download and the customer
 * terminal lookup. The class is transactional and MockMvc runs on the test thread, so requests
 * share the test's persistence context. Entities returned by save are therefore the managed ones,
 * changes to them reach later queries, and each test's rows are rolled back.
 */
package com.ai.bss.terminal.event;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.nullValue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ai.bss.terminal.event.model.TerminalEvent;
import com.ai.bss.terminal.event.repository.TerminalEventRepository;
import com.ai.bss.terminal.event.service.TerminalEventService;
import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;
import com.ai.bss.terminal.message.spec.repository.TerminalMessageSpecRepository;
import com.jayway.jsonpath.JsonPath;

import java.sql.Timestamp;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:test")
@AutoConfigureMockMvc
@Transactional
class TerminalEventTest {

    @Autowired
    MockMvc mockMvc;

    @Autowired
    TerminalEventService terminalEventService;

    @Autowired
    TerminalEventRepository terminalEventRepository;

    @Autowired
    TerminalMessageSpecRepository terminalMessageSpecRepository;

    private ResultActions post(String path, String json) throws Exception {
        return mockMvc.perform(MockMvcRequestBuilders.post("/dmp/terminalEvent/" + path).contentType(MediaType.APPLICATION_JSON).content(json))
                .andExpect(status().isOk()).andExpect(jsonPath("$.success").value(true));
    }

    /** Saves through the endpoint; topic null sends none. Returns the stored event. */
    private TerminalEvent save(String topic, long resourceId) throws Exception {
        // A null topic is formatted as the bare JSON null. customerId is always 7 and terminalSN
        // is SN- plus the resource id.
        post("saveTerminalEvent", String.format("{\"messageTopic\":%s,\"resourceId\":%d,\"customerId\":7,\"terminalSN\":\"SN-%d\",\"detailInfo\":\"d\"}",
                topic == null ? null : '"' + topic + '"', resourceId, resourceId));
        // Takes the last row of findAll as the event just saved.
        List<TerminalEvent> events = terminalEventRepository.findAll();
        return events.get(events.size() - 1);
    }

    private ResultActions page(String rowKey, String startTime, String endTime) throws Exception {
        // Page size is fixed at 2. An empty rowKey asks for the first page, and an empty time
        // leaves that bound out.
        return post("findTerminalEventForPage", String.format("{\"pageSize\":2,\"rowKey\":\"%s\",\"businessParams\":{\"startTime\":\"%s\",\"endTime\":\"%s\"}}",
                rowKey, startTime, endTime));
    }

    @Test
    void saveTakesSpecAndTypeNamesFromTopic() throws Exception {
        // Expects topic terminal/alarm/battery to name spec 2, Low battery, whose parent spec is
        // Alarm.
        TerminalEvent event = save("terminal/alarm/battery", 1);
        assertThat(event.getEventSpecId()).isEqualTo(2L);
        assertThat(event.getEventSpecName()).isEqualTo("Low battery");
        assertThat(event.getEventTypeName()).isEqualTo("Alarm");
        // Timestamp.toString gives, for example, 2020-01-01 10:00:00.123, so its first 19
        // characters are the time to the second.
        assertThat(event.getEventTimeStr()).isEqualTo(event.getEventTime().toString().substring(0, 19));
    }

    @Test
    void saveWithUnknownOrNoTopicOrTopSpecLeavesNamesOut() throws Exception {
        assertThat(save("no/such/topic", 1).getEventSpecName()).isNull();
        assertThat(save(null, 1).getEventSpecName()).isNull();

        // Spec 9 has no upSpecId, so as a top spec it gives its own name but no type name.
        TerminalMessageSpec spec = new TerminalMessageSpec();
        spec.setSpecId(9L);
        spec.setSpecName("Heartbeat");
        spec.setMessageTopic("terminal/heartbeat");
        terminalMessageSpecRepository.save(spec);
        TerminalEvent event = save("terminal/heartbeat", 1);
        assertThat(event.getEventSpecName()).isEqualTo("Heartbeat");
        assertThat(event.getEventTypeName()).isNull();
    }

    @Test
    void pagesFollowTheRowKeyAndTheTimeRange() throws Exception {
        // Only early is moved back, to 2020-01-01. The range checks below expect b and c to keep
        // save times after 2020-01-02.
        TerminalEvent early = save("a", 1);
        early.setEventTime(Timestamp.valueOf("2020-01-01 10:00:00"));
        save("b", 1);
        TerminalEvent last = save("c", 1);
        String lastKey = String.valueOf(last.getTerminalEventId());
        // Three rows are read by id. early and b are returned, and c's id comes back as the next
        // row key. The total counts all three.
        page("", "", "").andExpect(jsonPath("$.data.length()").value(2)).andExpect(jsonPath("$.totalNumber").value(3))
                .andExpect(jsonPath("$.rowKey").value(lastKey));
        // The next page starts at c inclusive. With no fourth row, the row key is null.
        page(lastKey, "", "").andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].terminalEventId").value(last.getTerminalEventId())).andExpect(jsonPath("$.rowKey").value(nullValue()));
        // A lower bound of 2020-01-02 drops early.
        page("", "2020-01-02 00:00:00", "").andExpect(jsonPath("$.totalNumber").value(2));
        page("", "", "2020-01-02 00:00:00").andExpect(jsonPath("$.totalNumber").value(1))
                .andExpect(jsonPath("$.data[0].terminalEventId").value(early.getTerminalEventId()));
    }

    @Test
    void detailFindsTheEventByTheTimeThePageGives() throws Exception {
        TerminalEvent event = save("terminal/alarm/battery", 1);
        save("terminal/alarm/battery", 2);
        String answer = page("", "", "").andReturn().getResponse().getContentAsString();
        // data[0] is the first saved event, and its eventTime arrives as epoch milliseconds.
        long eventTime = JsonPath.<Number>read(answer, "$.data[0].eventTime").longValue();
        post("findTerminalEventDetail", "{\"eventSpecId\":2,\"resourceId\":1,\"eventTime\":" + eventTime + "}")
                .andExpect(jsonPath("$.data.terminalEventId").value(event.getTerminalEventId()));
        // One millisecond later finds nothing, so the time must match exactly.
        post("findTerminalEventDetail", "{\"eventSpecId\":2,\"resourceId\":1,\"eventTime\":" + (eventTime + 1) + "}")
                .andExpect(jsonPath("$.data").value(nullValue()));
    }

    @Test
    void downloadSendsTheMatchingEventsAsCsv() throws Exception {
        TerminalEvent event = save("terminal/alarm/battery", 1);
        event.setDetailInfo("d, \"e\"");
        save("terminal/alarm/offline", 1);
        save("terminal/alarm/offline", 2);
        // An empty startTime and resourceId=1 select the battery event and the first offline
        // event: the title plus two lines.
        String csv = mockMvc.perform(get("/dmp/terminalEvent/downloadTerminalEventInfo?startTime=&resourceId=1"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        // The columns are eventTimeStr, eventTypeName, eventSpecName, terminalEventId and
        // detailInfo. The detail is quoted with its inner quotes doubled, and the line ends with a
        // comma.
        assertThat(csv.split("\n")).hasSize(3).startsWith("消息时间,消息类型,事件,消息ID,消息内容",
                event.getEventTimeStr() + ",Alarm,Low battery," + event.getTerminalEventId() + ",\"d, \"\"e\"\"\",");
    }

    @Test
    void findTerminalEventFindsTheCustomersTerminal() throws Exception {
        save("a", 1);
        TerminalEvent event = save("a", 2);
        // isSameAs holds because the lookup returns the managed instance. Customer 8 with the same
        // SN gets null.
        assertThat(terminalEventService.findTerminalEvent(7L, "SN-2")).isSameAs(event);
        assertThat(terminalEventService.findTerminalEvent(8L, "SN-2")).isNull();
    }
}
