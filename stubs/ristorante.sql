-- Stand-in del database del ristorante (MySQL sul server vero): schema e dati di prova.
-- Caricato da stubs/ristorante.py in un database SQLite nuovo a ogni avvio.

CREATE TABLE camerieri (id_cameriere INTEGER PRIMARY KEY, nome TEXT NOT NULL, pwd TEXT NOT NULL);
CREATE TABLE sale (id_sala INTEGER PRIMARY KEY, nome TEXT NOT NULL, id_menu INTEGER NOT NULL);
CREATE TABLE tavolate (id_tavolata INTEGER PRIMARY KEY, nome TEXT NOT NULL);
CREATE TABLE tavolini (id_tavolino INTEGER PRIMARY KEY, id_sala INTEGER NOT NULL, id_tavolata INTEGER NOT NULL,
	nome_tavolata TEXT NOT NULL, x INTEGER DEFAULT 0, y INTEGER DEFAULT 0, w INTEGER DEFAULT 1, h INTEGER DEFAULT 1);
CREATE TABLE menu (id_menu INTEGER PRIMARY KEY, nome TEXT NOT NULL, ordine INTEGER DEFAULT 0);
CREATE TABLE categorie (id_categoria INTEGER PRIMARY KEY, nome TEXT NOT NULL, ordine INTEGER DEFAULT 0);
CREATE TABLE pietanze (id_pietanza INTEGER PRIMARY KEY, nome TEXT NOT NULL, voce_stampa TEXT NOT NULL,
	id_categoria INTEGER NOT NULL, id_categoria2 INTEGER DEFAULT 0, costo REAL NOT NULL, costomax REAL DEFAULT 0,
	qt_disponibile INTEGER DEFAULT 1000000, vale_coperto INTEGER DEFAULT 0, ordine INTEGER DEFAULT 0);
CREATE TABLE rel_menu_pietanze (id_rel INTEGER PRIMARY KEY, id_menu INTEGER NOT NULL, id_pietanza INTEGER NOT NULL,
	tipo_vendita INTEGER DEFAULT 0, costo REAL NOT NULL);
CREATE TABLE modificatori (id_mod INTEGER PRIMARY KEY, nome_mod TEXT NOT NULL, ordine INTEGER DEFAULT 0,
	tipo_mod INTEGER NOT NULL, segno_mod INTEGER NOT NULL, id_rif INTEGER NOT NULL,
	tipo_costo_mod INTEGER DEFAULT 0, costo_mod REAL DEFAULT 0);
CREATE TABLE kmod (id_kmod INTEGER PRIMARY KEY, nome TEXT NOT NULL);
CREATE TABLE comande (id_comanda INTEGER PRIMARY KEY AUTOINCREMENT, id_tavolata INTEGER NOT NULL,
	id_ordine INTEGER DEFAULT 0, id_menu INTEGER DEFAULT 0, id_stampante INTEGER DEFAULT 0, id_palmare INTEGER DEFAULT 0,
	id_cameriere INTEGER DEFAULT 0, id_categoria INTEGER DEFAULT 0, id_cliente INTEGER DEFAULT 0,
	stato_comanda INTEGER DEFAULT 0, num_blocco INTEGER DEFAULT 0, stato_stampa INTEGER DEFAULT 0,
	unita_misura INTEGER DEFAULT 1, qt INTEGER DEFAULT 1, id_pietanza INTEGER NOT NULL, costo_piatto REAL DEFAULT 0,
	nome_piatto TEXT DEFAULT '', ora_ordine TEXT DEFAULT '', ora_stampa TEXT DEFAULT '', ora_chiusura TEXT DEFAULT '',
	id_mod1 INTEGER DEFAULT 0, id_mod2 INTEGER DEFAULT 0, id_mod3 INTEGER DEFAULT 0, id_mod4 INTEGER DEFAULT 0,
	id_mod5 INTEGER DEFAULT 0, id_mod6 INTEGER DEFAULT 0, custom_mod TEXT DEFAULT '', nome_piatto_stampa TEXT DEFAULT '',
	tipo_comanda INTEGER DEFAULT 0, id_iva INTEGER DEFAULT 0);
CREATE TABLE blocchi (id_blocco INTEGER NOT NULL, nome_blocco TEXT NOT NULL);
CREATE TABLE vai (id_comanda INTEGER, id_tavolata INTEGER, id_menu INTEGER, id_palmare INTEGER, id_cameriere INTEGER,
	id_categoria INTEGER, id_cliente INTEGER, unita_misura INTEGER, qt INTEGER, id_pietanza INTEGER, costo_piatto REAL,
	nome_piatto TEXT, nome_piatto_stampa TEXT, num_blocco INTEGER, id_mod1 INTEGER, id_mod2 INTEGER, id_mod3 INTEGER,
	id_mod4 INTEGER, id_mod5 INTEGER, id_mod6 INTEGER, custom_mod TEXT, ora_ordine TEXT);

INSERT INTO camerieri VALUES (1, 'ut1', '1234'), (2, 'mario', 'rossi');

INSERT INTO menu VALUES (1, 'Alla Carta', 1), (2, 'Pranzo', 2);
INSERT INTO sale VALUES (1, 'Sala', 1), (2, 'Veranda', 2);
INSERT INTO tavolate VALUES (1, 'T1'), (2, 'T2'), (3, 'T3'), (4, 'T4'), (5, 'T5'), (6, 'V1'), (7, 'V2');
INSERT INTO tavolini (id_tavolino, id_sala, id_tavolata, nome_tavolata, x, y) VALUES
	(1, 1, 1, 'T1', 0, 0), (2, 1, 2, 'T2', 1, 0), (3, 1, 3, 'T3', 2, 0), (4, 1, 4, 'T4', 3, 0), (5, 1, 5, 'T5', 4, 0),
	(6, 2, 6, 'V1', 0, 0), (7, 2, 7, 'V2', 1, 0);

INSERT INTO categorie VALUES (1, 'Antipasti', 1), (2, 'Pizze', 2), (3, 'Secondi', 3), (4, 'Dolci', 4), (5, 'Bevande', 5);
INSERT INTO pietanze (id_pietanza, nome, voce_stampa, id_categoria, costo, costomax, qt_disponibile, vale_coperto, ordine) VALUES
	(1, 'Bruschetta', 'BRUSCHETTA', 1, 4.0, 4.0, 1000000, 1, 1),
	(2, 'Margherita', 'MARGHERITA', 2, 6.0, 6.0, 1000000, 1, 1),
	(3, 'Pizza all''ortolana', 'ORTOLANA', 2, 8.0, 8.0, 1000000, 1, 2),
	(4, 'Tagliata', 'TAGLIATA', 3, 30.0, 30.0, 1000000, 1, 1),
	(5, 'Tiramisu', 'TIRAMISU', 4, 5.0, 5.0, 4, 0, 1),
	(6, 'Acqua', 'ACQUA', 5, 2.0, 2.0, 1000000, 0, 1);
INSERT INTO rel_menu_pietanze VALUES
	(1, 1, 1, 0, 4.0), (2, 1, 2, 0, 6.0), (3, 1, 3, 0, 8.0), (4, 1, 4, 1, 30.0), (5, 1, 5, 0, 5.0), (6, 1, 6, 0, 2.0),
	(7, 2, 2, 0, 5.0), (8, 2, 6, 0, 1.5);

-- tipo_mod 0: per la pietanza id_rif; tipo_mod 1: per la categoria id_rif
-- tipo_costo_mod 0: costo fisso per unita'; 1: percentuale
INSERT INTO modificatori VALUES
	(1, 'mozzarella', 1, 0, 0, 2, 0, 1.0),
	(2, 'funghi', 2, 0, 0, 2, 0, 1.5),
	(3, 'basilico', 3, 0, 3, 2, 0, 0.0),
	(4, 'piccante', 4, 1, 2, 2, 1, 10.0),
	(5, 'pepe', 5, 1, 2, 3, 0, 0.0);
INSERT INTO kmod VALUES (0, 'piu'), (1, 'meno'), (2, 'con'), (3, 'senza'), (4, 'a parte'), (5, 'poco');

-- il tavolo T3 ha gia' due righe ordinate: l'acqua da cassa e una margherita stampata
INSERT INTO comande (id_tavolata, id_menu, id_cameriere, id_categoria, num_blocco, stato_stampa, unita_misura, qt,
	id_pietanza, costo_piatto, nome_piatto, nome_piatto_stampa, ora_ordine) VALUES
	(3, 1, 1, 5, 0, 0, 1, 2, 6, 4.0, 'Acqua', 'ACQUA', '2026-12-10 20:00:00'),
	(3, 1, 1, 2, 1, 1, 1, 2, 2, 12.0, 'Margherita', 'MARGHERITA', '2026-12-10 20:00:00');
