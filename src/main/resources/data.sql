MERGE INTO terminal_message_spec (spec_id, spec_name, up_spec_id, message_topic) KEY (spec_id) VALUES
(1, 'Alarm', NULL, NULL),
(2, 'Low battery', 1, 'terminal/alarm/battery'),
(3, 'Offline', 1, 'terminal/alarm/offline');
