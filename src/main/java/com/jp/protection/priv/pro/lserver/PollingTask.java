/*
 * Expires the manager's sessions about every five seconds for as long as the manager reports
 * running.
 */
package com.jp.protection.priv.pro.lserver;

class PollingTask implements Runnable
{
    private final SessionManager manager;

    PollingTask(SessionManager manager)
    {
        this.manager = manager;
    }

    public void run()
    {
        while (manager.isRunning())
        {
            manager.expireSessions();

            try
            {
                Thread.currentThread().sleep(5 * 1000);
            }
            catch (Exception ex)
            {
                // An interrupt or other failure during the sleep ends polling for good.
                break;
            }
        }
    }
}
