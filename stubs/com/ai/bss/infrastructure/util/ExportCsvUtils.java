// Stand-in for the CSV export helper of the maker's shared infrastructure library, which is not published: only what this service calls.
package com.ai.bss.infrastructure.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

public class ExportCsvUtils {

    /** Sends fileName.csv as a UTF-8 attachment: the title line, then at most maxLines lines. False when writing fails. */
    public static boolean exportFile(String fileName, String title, List<String> lines, int maxLines, HttpServletResponse response) {
        response.setContentType("text/csv;charset=UTF-8");
        response.setHeader("Content-Disposition", "attachment; filename=" + fileName + ".csv");
        try {
            PrintWriter writer = response.getWriter();
            writer.println(title);
            lines.stream().limit(maxLines).forEach(writer::println);
            writer.flush();
            return !writer.checkError();
        } catch (IOException e) {
            return false;
        }
    }
}
