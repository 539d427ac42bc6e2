/*
 * JPA lifecycle callbacks of ChannelDetailsP: logs each one that has been stored.
 */
package ru.mivavik.listener;

import javax.persistence.PostPersist;

import org.apache.log4j.Logger;

import ru.mivavik.persistant.ChannelDetailsP;

public class ChannelDetailsListener
{
	private static final Logger LOG = Logger.getLogger(ChannelDetailsListener.class);

	@PostPersist
	public void postPersist(ChannelDetailsP channelDetailsP)
	{
		LOG.info("Сохранены настройки канала " + channelDetailsP);
	}
}
