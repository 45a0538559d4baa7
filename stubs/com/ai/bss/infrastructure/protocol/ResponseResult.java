// Stand-in for the response type of the maker's shared infrastructure library, which is not published: only what this service calls.
package com.ai.bss.infrastructure.protocol;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ResponseResult {

    private boolean success;
    private String message;
    private Object data;

    public static ResponseResult sucess() {
        return sucess(null);
    }

    public static ResponseResult sucess(Object data) {
        return new ResponseResult(true, null, data);
    }

    public static ResponseResult error(String message) {
        return new ResponseResult(false, message, null);
    }
}
