/*
 * Панель Swing с заданным менеджером размещения; LogPanel наследует её.
 */
package ru.mivavik.f;

import java.awt.LayoutManager;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class f extends JPanel
{
	public f(LayoutManager layout)
	{
		super(layout);
	}
}
