// Stand-in for the paged response type of the maker's shared infrastructure library, which is not published: only what this service calls.
package com.ai.bss.infrastructure.protocol;

import lombok.Getter;

@Getter
public class HbaseResponseResult extends ResponseResult {

    private final long totalNumber;
    private final String rowKey;

    private HbaseResponseResult(long totalNumber, String rowKey, Object data) {
        super(true, null, data);
        this.totalNumber = totalNumber;
        this.rowKey = rowKey;
    }

    public static HbaseResponseResult sucess(long totalNumber, String rowKey, Object data) {
        return new HbaseResponseResult(totalNumber, rowKey, data);
    }
}
