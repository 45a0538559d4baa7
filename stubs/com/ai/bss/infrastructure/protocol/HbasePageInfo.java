// Stand-in for the page type of the maker's shared infrastructure library, which is not published: only what this service calls.
package com.ai.bss.infrastructure.protocol;

import lombok.Data;

@Data
public class HbasePageInfo {

    private int pageSize;
    /** Set by the query: row key where the next page starts, null on the last page. */
    private String rowKey;
    /** Set by the query: number of all matching rows. */
    private long totalNumber;

    public HbasePageInfo(int pageSize, String rowKey) {
        this.pageSize = pageSize;
        this.rowKey = rowKey;
    }
}
