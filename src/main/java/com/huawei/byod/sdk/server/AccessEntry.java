package com.huawei.byod.sdk.server;

import java.util.Random;

/**
 * Access point keyed by ip and domain. Backup ips, area ips and desc are not part of its identity.
 */
public final class AccessEntry {
	
    /**
	 * The ip.
	 */
	private String ip;
	
    /**
	 * The domain.
	 */
	private String domain;
	
    /**
	 * The back ips.
	 */
	private String[] backIps;
	
    /**
	 * The area ips.
	 */
	private String[] areaIps;
	
    /**
	 * The desc.
	 */
	private String desc;
	

	/**
	 * Immutable ip and domain pair.
	 */
	static class IpEntity{
		final String ip;
		
		final String domain;
		
		private IpEntity(){
			this.ip = null;
			this.domain = null;
		}
		
		public IpEntity(String ip,String domain){
			this.ip = ip;
			this.domain = domain;
		}
	}

	/**
	 * Instantiates a new access entry.
	 */
	private AccessEntry() {

	}

	/**
	 * Instantiates a new access entry.
	 *
	 * @param ip the ip
	 * @param domain the domain
	 * @param backIps the back ips
	 * @param areaIps the area ips
	 * @param desc the desc
	 */
	public AccessEntry(String ip, String domain, String[] backIps,
			String[] areaIps, String desc) {
		this.ip = ip;
		this.domain = domain;
		this.backIps = backIps;
		this.areaIps = areaIps;
		this.desc = desc;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		// Only domain and ip are compared, null-safely; this must stay in step with hashCode.
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (getClass() != o.getClass())
			return false;
		AccessEntry other = (AccessEntry) o;
		if (domain == null) {
			if (other.domain != null)
				return false;
		} else if (!domain.equals(other.domain))
			return false;
		if (ip == null) {
			if (other.ip != null)
				return false;
		} else if (!ip.equals(other.ip))
			return false;
		return true;
	}

	/**
	 * 获取地区策略ip.
	 *
	 * @return the area ip
	 */
	public String getAreaIp() {
		// Returns a random element. nextInt(max) already lies in [0, max), so % (max + 1) and + 0
		// leave it unchanged; length 3 gives index 0 to 2. An empty array would make nextInt
		// throw. The factory stores null instead of empty arrays.
		if (areaIps == null) {
			return null;
		}
		
		int max = areaIps.length;
		int min = 0;
		return areaIps[new Random().nextInt(max) % (max - min + 1) + min];
	}

	/**
	 * 获取备份点策略地址.
	 *
	 * @return the back ip
	 */
	public String getBackIp() {
		// Same selection as getAreaIp, over the backup ips.
		if (backIps == null) {
			return null;
		}
		
		int max = backIps.length;
		int min = 0;
		return backIps[new Random().nextInt(max) % (max - min + 1) + min];
	}

	/**
	 * 获取域名.
	 *
	 * @return the domain
	 */
	public String getDomain() {
		return domain;
	}

	/**
	 * 获取IP.
	 *
	 * @return the ip
	 */
	public String getIp() {
		return ip;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses the same fields as equals.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((domain == null) ? 0 : domain.hashCode());
		result = prime * result + ((ip == null) ? 0 : ip.hashCode());
		return result;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("ip:").append(ip).append(";domain:").append(domain).append(";desc:").append(desc);
		return buff.toString();
	}

}
