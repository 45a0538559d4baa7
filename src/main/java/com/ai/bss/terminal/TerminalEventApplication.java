/*
 * Starts the Spring Boot application, scanning com.ai.bss.terminal and its subpackages for
 * components.
 */
package com.ai.bss.terminal;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class TerminalEventApplication {

    public static void main(String[] args) {
        SpringApplication.run(TerminalEventApplication.class, args);
    }
}
