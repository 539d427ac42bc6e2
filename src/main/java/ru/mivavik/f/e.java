/*
 * Панель на GridBagLayout: add(Component) размещает каждый компонент по общим ограничениям a,
 * так что при gridwidth = REMAINDER строки идут одна под другой на всю ширину.
 */
package ru.mivavik.f;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class e extends JPanel
{
	public GridBagConstraints a = new GridBagConstraints();

	public e()
	{
		super(new GridBagLayout());
		a.fill = GridBagConstraints.HORIZONTAL;
		a.weightx = 1;
	}

	@Override
	public Component add(Component comp)
	{
		add(comp, a);
		return comp;
	}
}
