/*
 * Scrollable Swing panel that shows log lines, each as its own JTextArea added to a container
 * inside a JScrollPane. The constructor pre-fills 100 empty lines. addMessage tints types 2 and 64
 * red, drops the oldest row once the count passes 100, then scrolls to the end.
 */
package ru.mivavik.swinglog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import ru.mivavik.f.e;
import ru.mivavik.f.f;

public class LogPanel extends f
{
	e content = new e();
	JScrollPane scrollPane;
    /** Шрифт для окна сообщений. */
    private final Font font;
    
	public LogPanel()
	{
		super(new BorderLayout());

		// -------------------- Лог --------------------

		content.a.gridwidth = GridBagConstraints.REMAINDER;
		scrollPane = new JScrollPane(content);
		add(scrollPane, BorderLayout.CENTER);
		
		// -------------------- шрифт --------------------
        
		font = new Font("Arial", Font.PLAIN, 12);
		
		// сразу заполнить 100 строками
		for (int i = 0; i < 100; i++)
			addMessage(0, "");
		
		// Scroll step of 16 pixels per unit, so arrow clicks and the wheel move by roughly one
		// text line.
		scrollPane.getVerticalScrollBar().setUnitIncrement(16);
		
	}

	// ------------------------------------------------------------
	// -------------------- Добавить сообщение --------------------
	// ------------------------------------------------------------

	/**
	 * Добавить строку в лог; хранится не более 100 последних строк.
	 * 
	 * @param type
	 *            тип сообщения: 2 и 64 выделяются красным
	 * 
	 * @param message
	 *            текст сообщения
	 */
	public void addMessage(int type, String message) 
	{
		JTextArea textArea = new JTextArea(message);

		// Подкрутить цвет
		int r = textArea.getForeground().getRed();
		int g = textArea.getForeground().getGreen();
		int b = textArea.getForeground().getBlue();
		switch (type)
		{
		case 2: // un-ошибка
		case 64: // Информация
			// Adds 100 to red, capped at 255: a black foreground (0,0,0) becomes (100,0,0), and a
			// red of 200 stops at 255.
			r = Math.min(r + 100, 255);
			break;
		default:
			break;
		}
		textArea.setForeground(new Color(r, g, b));

		textArea.setFont(font);

		// Removing index 0 drops the oldest row, keeping the panel from growing without limit.
		if (content.getComponentCount() > 100) content.remove(0);
		content.add(textArea);
		// Makes the container lay out the new row right away rather than on a later repaint.
		content.updateUI();
		content.validate();
		
		// Промотать до конца
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
		                scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getMaximum());
		            }
		});
	}
}
