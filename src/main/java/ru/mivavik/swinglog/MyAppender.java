/*
 * Log4j appender that turns each logging event into one line of text and hands it to the shared
 * static LogPanel, passing type 2 for warnings and above so the panel tints them red.
 */
package ru.mivavik.swinglog;

import org.apache.log4j.Level;
import org.apache.log4j.WriterAppender;
import org.apache.log4j.spi.LoggingEvent;

import proguard.annotation.Keep;

@Keep
public class MyAppender extends WriterAppender
{
	public static LogPanel panel = new LogPanel();

	@Override
	public void append(LoggingEvent event)
	{
		// Определить текст сообщения

		String post = null;

		try
		{
			// With a throwable attached, the line is the message plus the throwable's own message,
			// e.g. "Write failed: Timeout"; a message of another type is rendered as text.
			if (event.getThrowableStrRep() != null)
			{
				// сообщение вместе с исключением
				post = event.getRenderedMessage() + ": " + event.getThrowableInformation().getThrowable().getMessage();
			}
			else
			{
				// ошибка или простое сообщение
				try
				{
					// попытка трактовать как исключение, сгенерированное с
					// помощью LOG.error(Exception)
					post = ((Exception) event.getMessage()).getMessage();
				}
				catch (Exception e)
				{
					// если не получилось - то обрабатываем
					// как обычное сообщение
					post = event.getRenderedMessage();
				}
			}
		}
		catch (Exception e)
		{
			System.err.println("Ошибка в MyAppender");
			return;
		}

		// Определить тип сообщения - на основе уровня:
		// warn и выше - 2, остальное - 0

		int type = 0;
		// WARN, ERROR and FATAL map to 2; DEBUG and INFO stay 0.
		if (event.getLevel().toInt() >= Level.WARN.toInt()) type = 2;

		panel.addMessage(type, post);
	}
}
