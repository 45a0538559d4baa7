// Stand-in for the paged request type of the maker's shared infrastructure library, which is not published: only what this service calls.
package com.ai.bss.infrastructure.protocol;

import lombok.Data;

@Data
public class HbaseRequestParams<T> {

    private T businessParams;
    private int pageSize;
    /** Row key where the page starts; empty for the first page. */
    private String rowKey;
}
