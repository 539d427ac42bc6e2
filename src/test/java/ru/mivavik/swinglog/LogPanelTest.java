/*
 * Log rows reach LogPanel through log4j and the shipped log4j.properties.
 */
package ru.mivavik.swinglog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import javax.swing.JTextArea;

import org.apache.log4j.Logger;
import org.junit.Test;

/**
 * Both tests share the static MyAppender.panel, so each checks only the rows it has just written.
 */
public class LogPanelTest
{
	private static final Logger LOG = Logger.getLogger(LogPanelTest.class);

	/**
	 * Rows are JTextArea components inside panel.content, with the oldest at index 0.
	 */
	private static JTextArea row(int index)
	{
		return (JTextArea) MyAppender.panel.content.getComponent(index);
	}

	private static JTextArea last()
	{
		return row(MyAppender.panel.content.getComponentCount() - 1);
	}

	@Test
	public void warningsAreRedAndCarryTheirCause()
	{
		// The default foreground of a new JTextArea is the expected colour for info rows.
		Color plain = new JTextArea().getForeground();
		LOG.info("Started");
		assertEquals("Started", last().getText());
		assertEquals(plain, last().getForeground());

		LOG.warn("Write failed", new Exception("Timeout"));
		// A row with an exception shows the message, then ": ", then the exception's message.
		assertEquals("Write failed: Timeout", last().getText());
		// Warnings raise red by 100, capped at 255; for example, red 51 becomes 151.
		assertEquals(new Color(Math.min(plain.getRed() + 100, 255), plain.getGreen(), plain.getBlue()), last().getForeground());

		LOG.error(new Exception("boom"));
		// With only an exception given, the row shows just that exception's message.
		assertEquals("boom", last().getText());
	}

	@Test
	public void oldestRowsGoFirst()
	{
		// 150 rows are more than the panel keeps, so rows left by the other test are pushed out as
		// well.
		for (int i = 0; i < 150; i++)
			LOG.info("row " + i);
		// 101 rows remain and the oldest 49 are dropped, so the first remaining row is "row 49"
		// (150 − 101 = 49).
		assertEquals(101, MyAppender.panel.content.getComponentCount());
		assertEquals("row 49", row(0).getText());
		assertEquals("row 149", last().getText());

		// строки идут одна под другой на всю ширину
		MyAppender.panel.content.setSize(MyAppender.panel.content.getPreferredSize());
		// Laying out at the preferred size gives each row its real position.
		MyAppender.panel.content.doLayout();
		assertEquals(row(0).getX(), last().getX());
		// The last row lies below the row before it, with the same left edge.
		assertTrue(last().getY() > row(99).getY());
	}
}
