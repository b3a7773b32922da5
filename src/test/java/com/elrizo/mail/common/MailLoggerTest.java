package com.elrizo.mail.common;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class MailLoggerTest {
	@Test
	public void writesToTheLogFile() throws Exception {
		File log = File.createTempFile("mail", ".log");
		log.deleteOnExit();
		MailLogger.setLogfile(log.getPath());
		MailLogger.log("TEST", "logged line");
		MailLogger.err("TEST", "error line");
		String text = new String(Files.readAllBytes(log.toPath()));
		assertTrue(text.contains(" - TEST - logged line"));
		assertTrue(text.contains(" - TEST - error line"));
	}
}
