#!/usr/bin/env python3
"""Stand-in del server del ristorante e di Ristonet, per provare a_palmx2 su questa macchina.

- porta 80, /services2.php: il servizio web sopra il database MySQL del ristorante. Qui il database e' SQLite,
  caricato nuovo a ogni avvio da ristorante.sql (schema e dati di prova).
  s=<SELECT> (POST o GET): le righe come array JSON, un oggetto per riga con i nomi delle colonne.
  w=<istruzioni> (POST, con tipo/dati2/dati3 per SendmsgXP): esegue le istruzioni, anche attaccate una all'altra;
  risponde "ok", oppure l'errore (e nulla viene scritto).
- porta 8085: Ristonet, il programma della cucina che stampa i biglietti. Non e' rifatto: accetta e scrive
  nel log quello che riceve.
- porta 8080: accetta la connessione che il palmare apre al login.
Uso (da root, le porte sono quelle del codice): python3 stubs/ristorante.py
"""
import json
import os
import re
import socketserver
import sqlite3
import threading
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlsplit

ISTRUZIONE = re.compile(r"(INSERT|UPDATE|DELETE|REPLACE)\b", re.I)


def istruzioni(testo):
	"""Divide il testo nelle sue istruzioni (fuori dagli apici) e riscrive gli escape di MySQL (\\' \\\\) per SQLite."""
	lista, corrente, apice, i = [], "", False, 0
	while i < len(testo):
		c = testo[i]
		if apice:
			if c == "\\" and i + 1 < len(testo):
				i += 1
				corrente += "''" if testo[i] == "'" else testo[i]
			elif c == "'" and testo[i + 1:i + 2] == "'":
				corrente += "''"
				i += 1
			else:
				corrente += c
				apice = c != "'"
		elif c == "'":
			corrente += c
			apice = True
		elif ISTRUZIONE.match(testo, i) and not (i and (testo[i - 1].isalnum() or testo[i - 1] == "_")) and corrente.strip():
			lista.append(corrente)
			corrente = c
		else:
			corrente += c
		i += 1
	return [s for s in lista + [corrente] if s.strip()]


class Servizio(BaseHTTPRequestHandler):
	def rispondi(self, parametri):
		try:
			if "s" in parametri:
				cur = db.execute("".join(istruzioni(parametri["s"][0])))
				nomi = [d[0] for d in cur.description]
				testo = json.dumps([dict(zip(nomi, riga)) for riga in cur.fetchall()])
			else:
				with db:
					for sql in istruzioni(parametri.get("w", [""])[0]):
						db.execute(sql)
				testo = "ok"
		except sqlite3.Error as e:
			testo = "error %s" % e
		log("%s %s -> %s" % (self.command, parametri, testo[:200]))
		corpo = testo.encode("utf-8")
		self.send_response(200)
		self.send_header("Content-Type", "text/html; charset=utf-8")
		self.send_header("Content-Length", str(len(corpo)))
		self.end_headers()
		self.wfile.write(corpo)

	def do_GET(self):
		self.rispondi(parse_qs(urlsplit(self.path).query, keep_blank_values=True))

	def do_POST(self):
		corpo = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
		self.rispondi(parse_qs(corpo, keep_blank_values=True))

	def log_message(self, *args):
		pass


class Ristonet(socketserver.StreamRequestHandler):
	def handle(self):
		log("porta %d ricevuto: %s" % (self.server.server_address[1], self.rfile.read().decode("utf-8", "replace")))


def log(riga):
	print(riga, flush=True)


if __name__ == "__main__":
	db = sqlite3.connect(":memory:", check_same_thread=False, isolation_level=None)
	with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "ristorante.sql"), encoding="utf-8") as f:
		db.executescript(f.read())
	db.isolation_level = ""
	socketserver.ThreadingTCPServer.allow_reuse_address = True
	for porta in (8085, 8080):
		server = socketserver.ThreadingTCPServer(("127.0.0.1", porta), Ristonet)
		threading.Thread(target=server.serve_forever, daemon=True).start()
	HTTPServer.allow_reuse_address = True
	web = HTTPServer(("127.0.0.1", 80), Servizio)
	log("pronto")
	web.serve_forever()
