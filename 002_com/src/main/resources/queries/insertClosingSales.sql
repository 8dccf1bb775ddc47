INSERT INTO fenmeria.closing_sales (created, username, totalinvoice, grandtotal)
VALUES (LOCALTIMESTAMP + INTERVAL '#hours#', current_user, #canti#, #total#)
